/*
 * Plays a list of image files as an animation, one file per frame, in list order. The Builder
 * collects paths either all at once with setFramePaths or one by one with addFramePath. The
 * constructor wraps them in an unmodifiable list and checks the sizes, the duration and the paths.
 * The frame count is the number of paths, and getFrame decodes the file for the requested index on
 * every call and checks it against the declared width and height.
 */
package com.weldatia.utils.image;

import com.weldatia.utils.DomainUtils;
import com.weldatia.utils.ValidationUtils;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Image animation from list of files. 
 * 
 *
 */
public class FileListImageAnimation implements ImageAnimation {

	private Integer frameWidth;
    private Integer frameHeight;
    private Integer frameDuration;
    private List<String> framePaths;
	
    public static class Builder {
        private Integer frameWidth;
        private Integer frameHeight;
        private Integer frameDuration;
        private List<String> framePaths = new ArrayList<String>();
        public Builder setFrameWidth(Integer frameWidth) {
            this.frameWidth = frameWidth;
            return this;
        }
        public Builder setFrameHeight(Integer frameHeight) {
            this.frameHeight = frameHeight;
            return this;
        }
        public Builder setFrameDuration(Integer frameDuration) {
            this.frameDuration = frameDuration;
            return this;
        }
        /**
         * Replaces the whole list, so paths added earlier with addFramePath are dropped; call it
         * before any addFramePath.
         */
        public Builder setFramePaths(List<String> framePaths) {
            this.framePaths = DomainUtils.softCopyList(framePaths);
            return this;
        }
        public Builder addFramePath(String framePath) {
            framePaths.add(framePath);
            return this;
        }
        public FileListImageAnimation build() {
            return new FileListImageAnimation(this);
        }
    }
	
	public FileListImageAnimation(Builder builder) {
	    frameWidth = builder.frameWidth;
	    frameHeight = builder.frameHeight;
	    frameDuration = builder.frameDuration;
	    // Wrapped so the frame list cannot be changed through this field.
	    framePaths = Collections.unmodifiableList(DomainUtils.softCopyList(builder.framePaths));
	    guardInvariants();
	}
    
    private void guardInvariants() {
        ValidationUtils.guardPositiveInt(frameWidth, "frameWidth must be positive");
        ValidationUtils.guardPositiveInt(frameHeight, "frameHeight must be positive");
        ValidationUtils.guardPositiveInt(frameDuration, "frameDuration must be positive");
        ValidationUtils.guardNotEmptyStringInCollection(framePaths, "framePaths cannot have empty element");
    }

	@Override
	public int getFrameWidth() {
		return frameWidth;
	}

	@Override
	public int getFrameHeight() {
		return frameHeight;
	}

	@Override
	public int getNumFrames() {
		return framePaths.size();
	}

	@Override
	public int getFrameDuration() {
		return frameDuration;
	}

	@Override
	public RenderedImage getFrame(int index) {
		try {
        	// List.get rejects an index outside 0 to getNumFrames() - 1 with
        	// IndexOutOfBoundsException before any file is opened.
        	BufferedImage img = ImageIO.read(new File(framePaths.get(index)));
        	// ImageIO gives null for a file that no installed reader can decode.
        	ValidationUtils.guardNotNull(img, "no image reader can decode the file: path = " + framePaths.get(index));
        	// A file whose decoded size differs from the declared one fails here; for example, a
        	// declared size of 100 by 80 with an image of 100 by 81 fails the height check.
        	ValidationUtils.guardEquals(frameWidth, img.getWidth(), "image width does not match the frameWidth: frameWidth = " + frameWidth + "; "
        			+ "imageWidth = " +img.getWidth() + "; " + "path = " + framePaths.get(index));
        	ValidationUtils.guardEquals(frameHeight, img.getHeight(), "image height does not match the frameHeight: frameHeight = " + frameHeight + "; "
        			+ "imageHeight = " +img.getHeight() + "; " + "path = " + framePaths.get(index));
    		return img;
        } 
        catch (IOException e) {
        	// IOException is wrapped as unchecked, since ImageAnimation.getFrame declares no
        	// checked exceptions.
        	throw new RuntimeException(e);
        }
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
