/*
 * Holds one frame of a source animation still for a chosen number of frames. Size and frame
 * duration come from the source and the frame count from numFrames. getFrame returns the source's
 * frame at frameIndex, whatever index is asked.
 */
package com.weldatia.utils.image;

import com.weldatia.utils.ValidationUtils;

import java.awt.image.RenderedImage;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Pause frame. 
 * 
 *
 */
public class PauseFrameImageAnimation implements ImageAnimation {

	private ImageAnimation source;
	private Integer frameIndex;
	private Integer numFrames;
	
	public static class Builder {
        private ImageAnimation source;
        private Integer frameIndex;
        private Integer numFrames;
        public Builder setSource(ImageAnimation source) {
            this.source = source;
            return this;
        }
        public Builder setFrameIndex(Integer frameIndex) {
            this.frameIndex = frameIndex;
            return this;
        }
        public Builder setNumFrames(Integer numFrames) {
            this.numFrames = numFrames;
            return this;
        }
        public PauseFrameImageAnimation build() {
            return new PauseFrameImageAnimation(this);
        }
    }
	
	public PauseFrameImageAnimation(Builder builder) {
	    source = builder.source;
	    frameIndex = builder.frameIndex;
	    numFrames = builder.numFrames;
	    guardInvariants();
	}
    
    private void guardInvariants() {
        ValidationUtils.guardNotNull(source, "source cannot be null");
        ValidationUtils.guardNotNull(frameIndex, "frameIndex cannot be null");
        // Zero is allowed and gives an animation with no frames.
        ValidationUtils.guardNotNegativeInt(numFrames, "numFrames cannot be negative");
    }
	
	@Override
	public int getFrameWidth() {
		return source.getFrameWidth();
	}

	@Override
	public int getFrameHeight() {
		return source.getFrameHeight();
	}

	@Override
	public int getNumFrames() {
		return numFrames;
	}

	@Override
	public int getFrameDuration() {
		return source.getFrameDuration();
	}

	@Override
	public RenderedImage getFrame(int index) {
		// The requested index is ignored: with frameIndex 3 and numFrames 10, indices 0 to 9 all
		// return source frame 3, fetched from the source again on each call.
		return source.getFrame(frameIndex);
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
    
    /**
     * Shortcut for the builder. frameIndex is boxed from an int here, so its null check cannot
     * fail on this path.
     */
    public static PauseFrameImageAnimation create(ImageAnimation source, int frameIndex, int numFrames) {
        return new Builder().setSource(source).setFrameIndex(frameIndex).setNumFrames(numFrames).build();
    }
	
}
