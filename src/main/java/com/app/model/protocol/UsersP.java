/*
 * Server answer carrying a list of UserSimpleB items plus the error fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.UserSimpleB;

public class UsersP extends ListP<UserSimpleB> {
}
