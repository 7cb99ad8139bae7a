/*
 * Only a public pending list and a blocker field; whoever runs the queue reads and changes both
 * directly.
 */
package queueing;

import java.util.ArrayList;

/** Tasks waiting to run; a non-null blocker holds them back. */
public class TaskQueue {
    public final ArrayList pending = new ArrayList();
    public Object blocker;
}
