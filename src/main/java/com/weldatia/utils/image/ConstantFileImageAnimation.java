/*
 * Presents one image file as an animation in which every frame is that same picture, repeated for
 * a chosen number of frames with a chosen duration. Width, height, duration, count and path are
 * set through the Builder and checked in the constructor, and the static create reads the file
 * once to take its width and height. getFrame rereads the file on each call, whatever the index,
 * and checks the decoded size against the stored one, so a file whose size changed after
 * construction is caught by the checks. Read failures surface as unchecked exceptions.
 */
package com.weldatia.utils.image;

import com.weldatia.utils.ValidationUtils;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Constant from file animation. 
 * 
 *
 */
public class ConstantFileImageAnimation implements ImageAnimation {
	
	private Integer frameWidth;
    private Integer frameHeight;
    private Integer frameDuration;
    private Integer numFrames;
    private String framePath;
	
    public static class Builder {
        private Integer frameWidth;
        private Integer frameHeight;
        private Integer frameDuration;
        private Integer numFrames;
        private String framePath;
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
        public Builder setNumFrames(Integer numFrames) {
            this.numFrames = numFrames;
            return this;
        }
        public Builder setFramePath(String framePath) {
            this.framePath = framePath;
            return this;
        }
        public ConstantFileImageAnimation build() {
            return new ConstantFileImageAnimation(this);
        }
    }
	
	public ConstantFileImageAnimation(Builder builder) {
	    frameWidth = builder.frameWidth;
	    frameHeight = builder.frameHeight;
	    frameDuration = builder.frameDuration;
	    numFrames = builder.numFrames;
	    framePath = builder.framePath;
	    guardInvariants();
	}
    
    private void guardInvariants() {
        ValidationUtils.guardPositiveInt(frameWidth, "frameWidth must be positive");
        ValidationUtils.guardPositiveInt(frameHeight, "frameHeight must be positive");
        ValidationUtils.guardPositiveInt(frameDuration, "frameDuration must be positive");
        // Zero frames is allowed here, unlike the positive checks above.
        ValidationUtils.guardNotNegativeInt(numFrames, "numFrames cannot be negative");
        ValidationUtils.guardNotEmpty(framePath, "framePath cannot be empty");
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
		return numFrames;
	}

	@Override
	public int getFrameDuration() {
		return frameDuration;
	}

	@Override
	public RenderedImage getFrame(int index) {
        try {
        	// The index plays no part: each call decodes the file at framePath anew, so asking for
        	// ten frames means ten reads of the file.
        	BufferedImage img = ImageIO.read(new File(framePath));
        	// ImageIO gives null for a file that no installed reader can decode.
        	ValidationUtils.guardNotNull(img, "no image reader can decode the file: path = " + framePath);
        	
        	ValidationUtils.guardEquals(frameWidth, img.getWidth(), "image width does not match the frameWidth: frameWidth = " + frameWidth + "; "
        			+ "imageWidth = " +img.getWidth() + "; " + "path = " + framePath);
        	ValidationUtils.guardEquals(frameHeight, img.getHeight(), "image height does not match the frameHeight: frameHeight = " + frameHeight + "; "
        			+ "imageHeight = " +img.getHeight() + "; " + "path = " + framePath);
    		return img;
        } 
        catch (IOException e) {
        	// The checked IOException is wrapped because getFrame keeps the interface's signature,
        	// which declares no checked exceptions.
        	throw new RuntimeException(e);
        }
		
		
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

	/**
	 * Reads the file here only to learn its width and height; for example, a 64 by 48 image with
	 * frameDuration 100 and numFrames 5 yields five identical 64 by 48 frames.
	 */
	public static ConstantFileImageAnimation create(final String framePath, int frameDuration, int numFrames) {
		try {
        	BufferedImage img = ImageIO.read(new File(framePath));
        	// ImageIO gives null for a file that no installed reader can decode.
        	ValidationUtils.guardNotNull(img, "no image reader can decode the file: path = " + framePath);
        	// Because the size comes from the file itself, the size checks in getFrame can differ
        	// only if the file changes afterwards.
        	return new Builder().setFrameWidth(img.getWidth()).setFrameHeight(img.getHeight()).setFrameDuration(frameDuration).setNumFrames(numFrames).setFramePath(framePath).build();  
        }
        catch(IOException e) {
        	throw new RuntimeException(e);
        }
	}
	
}
