/*
 * Server answer carrying a list of ADB items plus the error fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ADB;

public class ADsP extends ListP<ADB> {
}
