/*
 * Server answer carrying a list of FollowerB items plus the error fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.FollowerB;

public class FollowersP extends ListP<FollowerB> {
}
