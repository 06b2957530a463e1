/*
 * A ListP whose items are VisitorB entries; it adds nothing itself.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.VisitorB;

public class VisitorsP extends ListP<VisitorB> {
}
