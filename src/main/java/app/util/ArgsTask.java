package app.util;

/**
 * A Runnable that carries the arguments of its next run, set with {@link #setArgs}.
 */
public abstract class ArgsTask implements Runnable {

    /**
     * setArgs keeps the caller's array itself; an empty call stores an empty array.
     */
    private Object[] args = new Object[0];

    public void setArgs(Object... args) {
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }
}
