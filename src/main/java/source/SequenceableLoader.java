/*
 * A marker interface with no methods, used as the argument type of SequenceableLoaderCallback.
 */
package source;

public interface SequenceableLoader {
}
