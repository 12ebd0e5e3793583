// Stand-in for the Facebook SDK 3 sign-in service (see Session): a Graph response, with nothing
// the app reads.
package com.facebook;

/**
 * Empty here, unlike the SDK's Response, which carries the Graph result and any error.
 */
public class Response {
}
