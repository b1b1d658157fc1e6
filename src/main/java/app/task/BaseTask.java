package app.task;

/**
 * Work that TaskExecutor runs off the main thread.
 */
public abstract class BaseTask implements Runnable {
    protected final String name;

    public BaseTask(String name) {
        this.name = name;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
