/*
 * Writes a copy of an MP4 with a new orientation, using mp4parser's box tree. prepare must run
 * first to read the source into an IsoFile. save then edits the track headers in that tree, writes
 * the whole tree to the new file and closes the source. getOutputPath returns null until a save
 * succeeds.
 */
package rotation;

import android.util.Log;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.support.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a copy of an MP4 whose video track header holds a new rotation. Only that header changes:
 * the media data is copied as it is, so nothing is re-encoded.
 */
public class VideoRotator {
    /**
     * Indexed by quarter turns: 0 to 3 stand for 0, 90, 180 and 270 degrees.
     */
    private static final Matrix[] ROTATIONS = {Matrix.ROTATE_0, Matrix.ROTATE_90, Matrix.ROTATE_180, Matrix.ROTATE_270};
    private final String sourcePath;
    private final int rotation;
    private final String fileName;
    /**
     * Set by prepare and closed by save, so one instance saves only once.
     */
    private IsoFile isoFile;
    private String outputPath;

    /**
     * rotation is a multiple of 90 degrees; it is taken modulo 360.
     */
    public VideoRotator(String sourcePath, int rotation, String fileName) {
        this.sourcePath = sourcePath;
        this.rotation = rotation;
        this.fileName = fileName;
    }

    /**
     * Reads the source's boxes.
     */
    public void prepare() {
        try {
            isoFile = new IsoFile(sourcePath);
        } catch (IOException e) {
            Log.e("VideoRotator", "Could not read " + sourcePath, e);
        }
    }

    /**
     * Writes fileName.mp4 beside the source, with the rotation in its video track header.
     */
    public void save() {
        File file = new File(new File(sourcePath).getParentFile(), fileName + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (TrackBox track : isoFile.getMovieBox().getBoxes(TrackBox.class)) {
                // Only tracks with the video handler type take the matrix; other tracks, such as
                // audio, keep theirs.
                if ("vide".equals(track.getMediaBox().getHandlerBox().getHandlerType())) {
                    // The matrix replaces the stored one instead of adding to it. For 450: 450 %
                    // 360 = 90, and 90 / 90 = 1, which gives ROTATE_90.
                    track.getTrackHeaderBox().setMatrix(ROTATIONS[rotation % 360 / 90]);
                }
            }
            // Writes every box, headers and media data alike, to the output file's channel.
            isoFile.getBox(out.getChannel());
            isoFile.close();
            outputPath = file.getPath();
        } catch (IOException e) {
            Log.e("VideoRotator", "Could not save " + file, e);
        }
    }

    public String getOutputPath() {
        return outputPath;
    }
}
