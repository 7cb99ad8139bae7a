/*
 * Declares a single-method contract that turns a Request2 into a result of any type.
 */
package app.util;

import request.Request2;

public interface Resolver {

	Object resolve(Request2 request);

}
