/*
 * Posted to the UI thread after a successful download; passes the task's imageName to its callback
 * when one was given.
 */
package app.announcement;

final class ImageSuccessRunnable implements Runnable {
    final ImageDownloadTask task;

    ImageSuccessRunnable(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onSuccess(task.imageName);
        }
    }
}
