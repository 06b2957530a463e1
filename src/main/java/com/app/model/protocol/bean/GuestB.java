/*
 * A guest entry with exactly the UserSimpleB fields and nothing added.
 */
package com.app.model.protocol.bean;

public class GuestB extends UserSimpleB {
}
