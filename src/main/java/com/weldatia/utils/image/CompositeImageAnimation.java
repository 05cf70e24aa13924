/*
 * Lays several animations onto one canvas of fixed size, each at its own pixel offset, and plays
 * them together. Sub-animations are added to the Builder in order. The constructor requires at
 * least one and requires all of them to share the first one's frame count and frame duration,
 * which the composite then reports as its own. getFrame draws frame index of each sub-animation
 * onto a new image in the order they were added, so later ones cover earlier ones where they
 * overlap.
 */
package com.weldatia.utils.image;

import com.weldatia.utils.DomainUtils;
import com.weldatia.utils.ValidationUtils;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Composite image animation.
 * 
 *
 */
public class CompositeImageAnimation implements ImageAnimation {

	
	/**
	 * Pairs an animation with the offset of its top-left corner. Its null check runs already in
	 * addSubAnimation, before build is called.
	 */
	private static class SubAnimation {
		private int x;
		private int y;
		private ImageAnimation animation;
		private SubAnimation(int x, int y, ImageAnimation animation) {
			this.x = x;
			this.y = y;
			this.animation = animation;
			guardInvariants();
		}
	    private void guardInvariants() {
	    	ValidationUtils.guardNotNull(animation, "animation cannot be null");
	    }
		public int getX() {
			return x;
		}
		public int getY() {
			return y;
		}
		public ImageAnimation getAnimation() {
			return animation;
		}
	    @Override
		public String toString() {
			return ToStringBuilder.reflectionToString(this);
		}
	}
	
	private Integer frameWidth;
    private Integer frameHeight;
    private List<SubAnimation> subAnimations;
	
    public static class Builder {
        private Integer frameWidth;
        private Integer frameHeight;
        private List<SubAnimation> subAnimations = new ArrayList<SubAnimation>();
        public Builder setFrameWidth(Integer frameWidth) {
            this.frameWidth = frameWidth;
            return this;
        }
        public Builder setFrameHeight(Integer frameHeight) {
            this.frameHeight = frameHeight;
            return this;
        }
        public Builder addSubAnimation(int x, int y, ImageAnimation animation) {
        	subAnimations.add(new SubAnimation(x, y, animation));
        	return this;
        }
        public CompositeImageAnimation build() {
            return new CompositeImageAnimation(this);
        }
    }
	
	public CompositeImageAnimation(Builder builder) {
	    frameWidth = builder.frameWidth;
	    frameHeight = builder.frameHeight;
	    subAnimations = Collections.unmodifiableList(DomainUtils.softCopyList(builder.subAnimations));
	    guardInvariants();
	}
    
    private void guardInvariants() {
        ValidationUtils.guardPositiveInt(frameWidth, "frameWidth must be positive");
        ValidationUtils.guardPositiveInt(frameHeight, "frameHeight must be positive");
        // Must come before the get(0) calls below, which would fail on an empty list.
        ValidationUtils.guardPositiveInt(subAnimations.size(), "at least 1 sub animation must be defined");
        
        int frameDuration = subAnimations.get(0).getAnimation().getFrameDuration();
        int numFrames = subAnimations.get(0).getAnimation().getNumFrames();
        
        // The first element is compared with itself, so a composite of one sub-animation passes
        // these checks.
        for(SubAnimation sa : subAnimations) {
        	ValidationUtils.guardEquals(frameDuration, sa.getAnimation().getFrameDuration(), "frameDuration must be same for all animations in composite");
        	ValidationUtils.guardEquals(numFrames, sa.getAnimation().getNumFrames(), "numFrames must be same for all animations in composite");
        }
        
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
		return subAnimations.get(0).getAnimation().getNumFrames();
	}

	@Override
	public int getFrameDuration() {
		return subAnimations.get(0).getAnimation().getFrameDuration();
	}

	@Override
	public RenderedImage getFrame(int index) {
		// A new BufferedImage starts with all samples zero, so areas that no sub-animation covers
		// stay transparent.
		BufferedImage img = new BufferedImage(frameWidth, frameHeight, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics2D g = (Graphics2D)img.getGraphics();
		
		for(SubAnimation sa : subAnimations) {
			// Offsets are not checked against the canvas, and the drawing clips whatever falls
			// outside it; for example, x = -10 drops the leftmost 10 columns of that
			// sub-animation.
			AffineTransform at = AffineTransform.getTranslateInstance(sa.getX(), sa.getY());
			g.drawRenderedImage(sa.getAnimation().getFrame(index), at);
		}
		// Releases the graphics context once every sub-animation has been drawn.
		g.dispose();
		
		return img;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}

}
