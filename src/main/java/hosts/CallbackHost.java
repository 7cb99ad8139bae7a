package hosts;

/** Hosts the callbacks of an emoji metadata repository. */
public interface CallbackHost {
}
