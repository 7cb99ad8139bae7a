package tasks;

/** A TaskSource under the name its Flutter callers use. */
public class TaskCompletion extends TaskSource {
}
