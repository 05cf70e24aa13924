package com.weldatia.utils.image;

import java.awt.image.RenderedImage;

/**
 * Image Animation. 
 * 
 *
 */
public interface ImageAnimation {

	/**
	 * Frame width. 
	 * 
	 * @return frame width. 
	 */
	public int getFrameWidth();
	
	/**
	 * Frame height. 
	 * 
	 * @return frame height. 
	 */
	public int getFrameHeight();
	
	/**
	 * Number of frames. 
	 * 
	 * @return number of frames. 
	 */
	public int getNumFrames();
	
	/**
	 * Gets frame duration. 
	 * 
	 * @return frame duration. 
	 */
	public int getFrameDuration();
	
	/**
	 * Gets frame by index.
	 * 
	 * @param index index. 
	 * @return frame image by index.
	 */
	public RenderedImage getFrame(int index);
	
}
