/*
 * Tests the image animations against small PNG files written to a temporary folder. It covers
 * frame sizes and counts, which source pixels each frame shows, the blend arithmetic, composite
 * layering and transparency, and the arguments each factory or builder refuses. Pixels are read
 * back as default ARGB ints and compared with exact values.
 */
package com.weldatia.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageAnimationTest {

	/**
	 * Opaque ARGB constants, compared with getRGB results, which use the same packed
	 * alpha-red-green-blue form.
	 */
	private static final int RED = 0xFFC80000;
	private static final int BLUE = 0xFF000065;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Fills every pixel with argb, which setRGB converts to the given image type (ARGB, RGB or
	 * gray), then writes the image as PNG and returns its path; a repeated name overwrites the
	 * earlier file.
	 */
	private String png(String name, int width, int height, int argb, int type) throws IOException {
		BufferedImage img = new BufferedImage(width, height, type);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				img.setRGB(x, y, argb);
			}
		}
		File file = new File(folder.getRoot(), name);
		ImageIO.write(img, "png", file);
		return file.getPath();
	}

	private String png(String name, int argb) throws IOException {
		return png(name, 4, 3, argb, BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * Assumes each frame is a BufferedImage; getRGB returns the pixel in default ARGB form
	 * whatever the stored type.
	 */
	private static int pixel(RenderedImage frame, int x, int y) {
		return ((BufferedImage) frame).getRGB(x, y);
	}

	/**
	 * The 4x3 size matches the default png helper; each path is one frame, in the order given.
	 */
	private FileListImageAnimation.Builder fileList(String... paths) {
		FileListImageAnimation.Builder builder = new FileListImageAnimation.Builder().setFrameWidth(4).setFrameHeight(3).setFrameDuration(40);
		for (String path : paths) {
			builder.addFramePath(path);
		}
		return builder;
	}

	@Test
	public void constantFileAnimationTakesItsSizeFromTheFileAndFailsWhenTheFileChangesSize() throws IOException {
		String path = png("a.png", RED);
		ConstantFileImageAnimation animation = ConstantFileImageAnimation.create(path, 40, 3);
		assertEquals(4, animation.getFrameWidth());
		assertEquals(3, animation.getFrameHeight());
		assertEquals(3, animation.getNumFrames());
		for (int i = 0; i < 3; i++) {
			assertEquals(RED, pixel(animation.getFrame(i), 3, 2));
		}

		// Rewrites the same file 5 pixels wide; the expected failure on getFrame shows that the
		// file is read and its size checked when a frame is requested.
		png("a.png", 5, 3, RED, BufferedImage.TYPE_INT_ARGB);
		assertThrows(IllegalArgumentException.class, () -> animation.getFrame(0));
	}

	@Test
	public void fileListAnimationShowsFileIAtFrameIAndRefusesAnEmptyPath() throws IOException {
		String a = png("a.png", RED);
		String b = png("b.png", BLUE);
		// A path may repeat: a, b, a gives three frames.
		FileListImageAnimation animation = fileList(a, b, a).build();
		assertEquals(3, animation.getNumFrames());
		assertEquals(RED, pixel(animation.getFrame(0), 0, 0));
		assertEquals(BLUE, pixel(animation.getFrame(1), 0, 0));
		assertEquals(RED, pixel(animation.getFrame(2), 0, 0));

		assertThrows(IllegalArgumentException.class, () -> fileList(a, "").build());
	}

	@Test
	public void pauseFrameAnimationHoldsTheSourceFrameAndRefusesANegativeFrameCount() throws IOException {
		FileListImageAnimation source = fileList(png("a.png", RED), png("b.png", BLUE)).build();
		// Source frame 1 is the blue file, held for 4 frames, so the first and last frames are
		// both blue.
		PauseFrameImageAnimation pause = PauseFrameImageAnimation.create(source, 1, 4);
		assertEquals(4, pause.getNumFrames());
		assertEquals(BLUE, pixel(pause.getFrame(0), 0, 0));
		assertEquals(BLUE, pixel(pause.getFrame(3), 0, 0));

		assertThrows(IllegalArgumentException.class, () -> PauseFrameImageAnimation.create(source, 1, -1));
	}

	@Test
	public void blendAnimationCrossFadesFromBottomToTop() throws IOException {
		// Files with and without an alpha band; both are opaque, so both blends are opaque.
		for (int type : new int[] {BufferedImage.TYPE_INT_ARGB, BufferedImage.TYPE_INT_RGB}) {
			ImageAnimation bottom = ConstantFileImageAnimation.create(png("bottom" + type + ".png", 4, 3, RED, type), 40, 3);
			ImageAnimation top = ConstantFileImageAnimation.create(png("top" + type + ".png", 4, 3, BLUE, type), 40, 3);
			// Three frames going from weight 0 to weight 1 step by 0.5, so frame 0 is all bottom
			// and frame 2 is all top.
			BlendImageAnimation blend = BlendImageAnimation.create(bottom, top, 0.0, 1.0);
			assertEquals(RED, pixel(blend.getFrame(0), 1, 1));
			// 200 * 0.5 gives 100 (0x64), 101 * 0.5 is truncated to 50 (0x32)
			assertEquals(0xFF640032, pixel(blend.getFrame(1), 1, 1));
			assertEquals(BLUE, pixel(blend.getFrame(2), 1, 1));
		}

		// One frame of a gray file and one of a colour file: the weight is blendStart, and gray
		// 255 is white in all three colours.
		ImageAnimation gray = ConstantFileImageAnimation.create(png("gray.png", 4, 3, 0xFFFFFFFF, BufferedImage.TYPE_BYTE_GRAY), 40, 1);
		ImageAnimation blue = ConstantFileImageAnimation.create(png("blue.png", BLUE), 40, 1);
		// Red and green are 255 * 0.5 = 127.5, truncated to 127 (0x7F); blue is 127.5 + 101 * 0.5
		// = 178 (0xB2), so the sum is truncated, not each part.
		assertEquals(0xFF7F7FB2, pixel(BlendImageAnimation.create(gray, blue, 0.5, 1.0).getFrame(0), 1, 1));
	}

	@Test
	public void blendAnimationRefusesAWeightOutsideZeroToOneAndAnimationsOfDifferentSizes() throws IOException {
		ImageAnimation a = ConstantFileImageAnimation.create(png("a.png", RED), 40, 3);
		ImageAnimation wide = ConstantFileImageAnimation.create(png("wide.png", 5, 3, BLUE, BufferedImage.TYPE_INT_ARGB), 40, 3);
		// 1.5 and -0.1 fall outside 0 to 1; the third call fails only on the width of 5 against 4.
		assertThrows(IllegalArgumentException.class, () -> BlendImageAnimation.create(a, a, 1.5, 1.0));
		assertThrows(IllegalArgumentException.class, () -> BlendImageAnimation.create(a, a, -0.1, 1.0));
		assertThrows(IllegalArgumentException.class, () -> BlendImageAnimation.create(a, wide, 0.0, 1.0));
	}

	@Test
	public void compositeAnimationDrawsSubAnimationsAtTheirOffsetsInOrder() throws IOException {
		ImageAnimation red = ConstantFileImageAnimation.create(png("a.png", 2, 2, RED, BufferedImage.TYPE_INT_ARGB), 40, 2);
		ImageAnimation blue = ConstantFileImageAnimation.create(png("b.png", 2, 2, BLUE, BufferedImage.TYPE_INT_ARGB), 40, 2);
		// Blue is drawn after red and overlaps it at (1,1), so a later sub-animation covers an
		// earlier one there.
		CompositeImageAnimation composite = new CompositeImageAnimation.Builder().setFrameWidth(4).setFrameHeight(4)
				.addSubAnimation(0, 0, red).addSubAnimation(1, 1, blue).build();
		assertEquals(2, composite.getNumFrames());
		RenderedImage frame = composite.getFrame(1);
		assertEquals(RED, pixel(frame, 0, 0));
		assertEquals(BLUE, pixel(frame, 1, 1));
		// (2,2) is blue's far corner; (3,0) and (3,3) lie under neither 2x2 part and stay fully
		// transparent, with alpha 0.
		assertEquals(BLUE, pixel(frame, 2, 2));
		assertEquals(0, pixel(frame, 3, 0) >>> 24);
		assertEquals(0, pixel(frame, 3, 3) >>> 24);
	}

	@Test
	public void compositeAnimationRefusesNoSubAnimationOrSubAnimationsOfDifferentFrameCounts() throws IOException {
		String path = png("a.png", RED);
		CompositeImageAnimation.Builder builder = new CompositeImageAnimation.Builder().setFrameWidth(4).setFrameHeight(3);
		// The same builder is used twice, first empty and then with 2-frame and 3-frame
		// sub-animations, and build refuses both.
		assertThrows(IllegalArgumentException.class, () -> builder.build());
		builder.addSubAnimation(0, 0, ConstantFileImageAnimation.create(path, 40, 2)).addSubAnimation(0, 0, ConstantFileImageAnimation.create(path, 40, 3));
		assertThrows(IllegalArgumentException.class, () -> builder.build());
	}

}
