/*
 * Empty marker type; FbSignInResponse carries an array of its implementations.
 */
package com.pelvemex.service.android.common;

public interface ActionResult {
}
