/*
 * Provides one BufferPool, created once when this interface initializes and shared by every user.
 */
package app.util;

import pool.BufferPool;

public interface Constants {
	
	public static final BufferPool defaultPool = new BufferPool(28);

}
