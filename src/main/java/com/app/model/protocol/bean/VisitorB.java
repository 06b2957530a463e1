/*
 * A visitor entry with exactly the UserSimpleB fields and nothing added.
 */
package com.app.model.protocol.bean;

public class VisitorB extends UserSimpleB {
}
