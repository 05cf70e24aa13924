/*
 * Mixes two animations of identical size, frame count and frame duration into one, frame by frame
 * and pixel by pixel. The weight of the top animation changes linearly over the frames from
 * blendStart to blendEnd, and the bottom animation gets the rest, so the two weights add to one.
 * The constructor checks that both sources are present and match before any frame is produced, and
 * size, count and duration are then read from the bottom source. getFrame takes the two source
 * frames at the same index and builds the result from them.
 */
package com.weldatia.utils.image;

import com.weldatia.utils.ValidationUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Blend two animations.
 * 
 *
 */
public class BlendImageAnimation implements ImageAnimation {

	private ImageAnimation bottom;
	private ImageAnimation top;
	private Double blendStart;
	private Double blendEnd;
	
    public static class Builder {
        private ImageAnimation bottom;
        private ImageAnimation top;
        private Double blendStart;
        private Double blendEnd;
        public Builder setBottom(ImageAnimation bottom) {
            this.bottom = bottom;
            return this;
        }
        public Builder setTop(ImageAnimation top) {
            this.top = top;
            return this;
        }
        public Builder setBlendStart(double blendStart) {
            this.blendStart = blendStart;
            return this;
        }
        public Builder setBlendEnd(double blendEnd) {
            this.blendEnd = blendEnd;
            return this;
        }
        public BlendImageAnimation build() {
            return new BlendImageAnimation(this);
        }
    }
	
	public BlendImageAnimation(Builder builder) {
	    bottom = builder.bottom;
	    top = builder.top;
	    blendStart = builder.blendStart;
	    blendEnd = builder.blendEnd;
	    guardInvariants();
	}
    
    /**
     * The matching checks call methods on bottom and top, so they must follow the two null checks.
     */
    private void guardInvariants() {
        ValidationUtils.guardNotNull(bottom, "bottom cannot be null");
        ValidationUtils.guardNotNull(top, "top cannot be null");
        ValidationUtils.guardEquals(bottom.getFrameWidth(), top.getFrameWidth(), "frameWidth must be equal for both animation");
        ValidationUtils.guardEquals(bottom.getFrameHeight(), top.getFrameHeight(), "getFrameHeight must be equal for both animation");
        ValidationUtils.guardEquals(bottom.getFrameDuration(), top.getFrameDuration(), "getFrameDuration must be equal for both animation");
        ValidationUtils.guardEquals(bottom.getNumFrames(), top.getNumFrames(), "getNumFrames must be equal for both animation");
        // The four checks carry messages for the interval [0, 1]. blendEnd may lie below
        // blendStart, which makes the top fade out instead of in.
        ValidationUtils.guardGreaterOrEqualDouble(1.0, blendStart, "blendStart must be in interval [0, 1]");
        ValidationUtils.guardGreaterOrEqualDouble(blendStart, 0.0, "blendStart must be in interval [0, 1]");
        ValidationUtils.guardGreaterOrEqualDouble(1.0, blendEnd, "blendEnd must be in interval [0, 1]");
        ValidationUtils.guardGreaterOrEqualDouble(blendEnd, 0.0, "blendEnd must be in interval [0, 1]");
    }

	@Override
	public int getFrameWidth() {
		return bottom.getFrameWidth();
	}

	@Override
	public int getFrameHeight() {
		return bottom.getFrameHeight();
	}

	@Override
	public int getNumFrames() {
		return bottom.getNumFrames();
	}

	@Override
	public int getFrameDuration() {
		return bottom.getFrameDuration();
	}

	@Override
	public RenderedImage getFrame(int index) {
		RenderedImage bimg = bottom.getFrame(index);
		RenderedImage timg = top.getFrame(index);
		
		Raster brast = bimg.getData();
		Raster trast = timg.getData();
		
		// blend weight of the top animation moves linearly from blendStart to blendEnd
		// An animation of one frame takes blendStart.
		double topWeight = bottom.getNumFrames() > 1 ? blendStart + (blendEnd-blendStart) / (bottom.getNumFrames()-1) * index : blendStart;
		// Worked through: 5 frames with blendStart 0.2 and blendEnd 1.0 give a step of 0.8 / 4 =
		// 0.2, so frame 2 has topWeight 0.6 and bottomWeight 0.4. Because the weights add to one,
		// each blend is a weighted mean of two samples in 0 to 255 and lands in that range, which
		// the Color constructor requires.
		double bottomWeight = 1 - topWeight;

		// The result is ABGR whatever type the two source frames have, so it can carry the blended
		// alpha.
		BufferedImage res = new BufferedImage(bottom.getFrameWidth(), bottom.getFrameHeight(), BufferedImage.TYPE_4BYTE_ABGR);
		
		// Each pixel is read through its image's color model as red, green, blue and alpha, so gray,
		// indexed and alpha-less frames blend alike, the last as opaque.
		ColorModel argb = ColorModel.getRGBdefault();
		// These arrays are reused for every pixel and refilled by getComponents each time.
		int[] bpix = new int[4];
		int[] tpix = new int[4];
		
		// Coordinates run over the bottom's reported frame size, which the constructor matched to
		// the top's.
		for(int x = 0; x < bottom.getFrameWidth(); x++) {
		    for(int y = 0; y < bottom.getFrameHeight(); y++) {
		        argb.getComponents(bimg.getColorModel().getRGB(brast.getDataElements(x, y, null)), bpix, 0);
		        argb.getComponents(timg.getColorModel().getRGB(trast.getDataElements(x, y, null)), tpix, 0);
		        // The blend is cast to int, so it is truncated. With topWeight = 0.5, samples 200 and 101
		        // give 150.
		        res.setRGB(x, y, new Color((int) (bpix[0]* bottomWeight + tpix[0]*topWeight), (int) (bpix[1]* bottomWeight + tpix[1]*topWeight), (int) (bpix[2]* bottomWeight + tpix[2]*topWeight), (int) (bpix[3]* bottomWeight + tpix[3]*topWeight)).getRGB());
		        
		    }
		}
		
		return res;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
    /**
     * Shortcut for the builder with all four values; the same constructor checks apply.
     */
    public static BlendImageAnimation create(ImageAnimation bottom, ImageAnimation top, double blendStart, double blendEnd) {
        return new Builder().setBottom(bottom).setTop(top).setBlendStart(blendStart).setBlendEnd(blendEnd).build();
    }
	
}
