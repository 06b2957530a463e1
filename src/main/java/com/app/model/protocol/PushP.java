/*
 * Server answer carrying a list of PushB items plus the error fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.PushB;

public class PushP extends ListP<PushB> {
}
