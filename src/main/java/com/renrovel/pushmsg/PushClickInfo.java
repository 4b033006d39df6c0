/*
 * Holds the details of one push message click; its fields are public and set directly.
 */
package com.renrovel.pushmsg;

/**
 * A click on a push message: the push task id and the product it carried, if any.
 */
public class PushClickInfo {

	public String taskId;
	public boolean hasProduct;
	public String productInfo;
}
