package unnamed;

import com.calrinor.lazyiptvdeluxe.BaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to a file in the given folder of the app's files
 * directory, then hands the exception on to the previous handler.
 */
public class CustomizedExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final String folderName;

    public CustomizedExceptionHandler(String folderName) {
        this.folderName = folderName;
        // The previous handler is read at construction, so build this before installing it as the
        // default handler. Otherwise it captures whichever handler was installed last.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File dir = new File(BaseApplication.getAppContext().getFilesDir(), folderName);
            if (dir.exists() || dir.mkdirs()) {
                // File names come from the time in milliseconds, so two crashes in the same
                // millisecond would write to the same file.
                try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".stacktrace")))) {
                    throwable.printStackTrace(writer);
                }
            }
        } catch (Exception ignored) {
            // Writing the trace must not hide the original exception.
        }
        // With no previous handler, nothing happens after the trace is written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
