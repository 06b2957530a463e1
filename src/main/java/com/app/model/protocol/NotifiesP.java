/*
 * Server answer carrying a list of NotifiesItemB items plus the error fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.NotifiesItemB;

public class NotifiesP extends ListP<NotifiesItemB> {
}
