/*
 * Records a task's outcome in public fields; setting either the result or the exception marks the
 * task complete, and neither call clears the other field.
 */
package tasks;

/** Receives the outcome of a task: its result or its exception. */
public class TaskSource {
    public boolean complete;
    public Object result;
    public Exception exception;

    public void setResult(Object result) {
        this.result = result;
        complete = true;
    }

    public void setException(Exception exception) {
        this.exception = exception;
        complete = true;
    }
}
