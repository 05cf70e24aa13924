/*
 * Command-line demo that loads two same-sized PNGs and derives a constant, a blended, a file-list
 * and a paused animation from them. It lays the five side by side in one composite and writes each
 * composite frame as a numbered PNG into the given folder. It then records the run in a success
 * report, keyed by the arguments and holding the number of frames written, and hands that report
 * to an inline listener that prints it. Everything runs in order on the main thread, and any
 * exception escapes main before a report is made.
 */
import com.weldatia.utils.engine.TaskRunExceptionReport;
import com.weldatia.utils.engine.TaskRunListener;
import com.weldatia.utils.engine.TaskRunStopReport;
import com.weldatia.utils.engine.TaskRunSuccessReport;
import com.weldatia.utils.image.BlendImageAnimation;
import com.weldatia.utils.image.CompositeImageAnimation;
import com.weldatia.utils.image.ConstantFileImageAnimation;
import com.weldatia.utils.image.FileListImageAnimation;
import com.weldatia.utils.image.ImageAnimation;
import com.weldatia.utils.image.PauseFrameImageAnimation;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Example: builds animations from two PNG files of the same size and writes the frames of a
 * composite of them into a folder. Arguments: first.png second.png outputFolder
 */
public class AnimationExample {

	public static void main(String[] args) throws Exception {
		Date start = new Date();
		// The third argument is the frame count (the tests get 3 frames from 3), so first and
		// second each have two frames and take their size from the file.
		ImageAnimation first = ConstantFileImageAnimation.create(args[0], 100, 2);
		ImageAnimation second = ConstantFileImageAnimation.create(args[1], 100, 2);
		ImageAnimation blend = BlendImageAnimation.create(first, second, 0.25, 0.75);
		ImageAnimation list = new FileListImageAnimation.Builder().setFrameWidth(first.getFrameWidth()).setFrameHeight(first.getFrameHeight())
				.setFrameDuration(100).addFramePath(args[0]).addFramePath(args[1]).build();
		// Holds frame 1 of blend for two frames, matching the two-frame parts that the composite
		// requires it to share a frame count with.
		ImageAnimation pause = PauseFrameImageAnimation.create(blend, 1, 2);

		ImageAnimation[] parts = {first, second, blend, list, pause};
		// Parts sit side by side: with 4-pixel-wide files the composite is 20 wide, and part i
		// starts at x = 4i (0, 4, 8, 12, 16).
		CompositeImageAnimation.Builder builder = new CompositeImageAnimation.Builder()
				.setFrameWidth(parts.length * first.getFrameWidth()).setFrameHeight(first.getFrameHeight());
		for (int i = 0; i < parts.length; i++) {
			builder.addSubAnimation(i * first.getFrameWidth(), 0, parts[i]);
		}
		CompositeImageAnimation composite = builder.build();

		File folder = new File(args[2]);
		folder.mkdirs();
		for (int i = 0; i < composite.getNumFrames(); i++) {
			ImageIO.write(composite.getFrame(i), "png", new File(folder, "frame" + i + ".png"));
		}
		// Total time is the frame count times the composite's frame duration; for example, 2
		// frames of 100 ms print 200 ms.
		System.out.println("frames: " + composite.getNumFrames() + ", size: " + composite.getFrameWidth() + "x" + composite.getFrameHeight()
				+ ", duration: " + composite.getNumFrames() * composite.getFrameDuration() + " ms");

		// Keys arg0, arg1 and arg2 hold the arguments, since the report's guards need non-empty
		// keys and non-null values.
		Map<String, String> parameters = new HashMap<String, String>();
		for (int i = 0; i < args.length; i++) {
			parameters.put("arg" + i, args[i]);
		}
		// start was taken before any file was read, so the report's duration covers loading,
		// compositing and writing.
		TaskRunSuccessReport report = new TaskRunSuccessReport.Builder().setCode("animation-example").setTaskClass(AnimationExample.class.getName())
				.setParameters(parameters).setResult(Collections.singletonMap("framesWritten", String.valueOf(composite.getNumFrames())))
				.setStartTimestamp(start).setEndTimestamp(new Date()).build();

		TaskRunListener listener = new TaskRunListener() {
			public void runFinishedBySuccess(TaskRunSuccessReport report) {
				System.out.println("success in " + report.getDuration() + " ms: " + report);
			}
			public void runFinishedByExceptin(TaskRunExceptionReport report) {
				System.out.println("exception in " + report.getDuration() + " ms: " + report);
			}
			public void runFinishedByStop(TaskRunStopReport report) {
				System.out.println("stop in " + report.getDuration() + " ms: " + report);
			}
		};
		// Only the success callback is reached here; this program never calls the other two.
		listener.runFinishedBySuccess(report);
	}

}
