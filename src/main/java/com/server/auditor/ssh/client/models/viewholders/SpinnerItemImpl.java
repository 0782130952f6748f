/*
 * A concrete SpinnerItem with nothing added, so rows can create one.
 */
package com.server.auditor.ssh.client.models.viewholders;

public class SpinnerItemImpl extends SpinnerItem {
}
