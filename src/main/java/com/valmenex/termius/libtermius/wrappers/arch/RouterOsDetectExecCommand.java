/*
 * Fallback OS probe for RouterOS devices, which do not run the POSIX script. It prints the
 * platform through the RouterOS console syntax and stores the parsed type. No further alternative
 * exists, so the chain of probes ends here.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.terminal.utils.ExecResponseParser;

public class RouterOsDetectExecCommand extends ExecCommand {
	private static final String ROUTER_OS_DETECT_SCRIPT = ":put [/system resource get platform]";
	private static final String ROUTER_OS_SCRIPT_SHORT_NAME = "[Detect RouterOS Script]";

	public RouterOsDetectExecCommand() {
		super();
	}

	public RouterOsDetectExecCommand(boolean closeAfterExecute) {
		super(closeAfterExecute);
	}

	@Override
	public ExecCommand getAlternativeExecCommand() {
		return null;
	}

	@Override
	public String getCommand() {
		return ROUTER_OS_DETECT_SCRIPT;
	}

	@Override
	public boolean onResponse(int requestCode, String response) {
		// This sets the parsed type even when it is `OSType.Unknown`, and then reports success in
		// every case.
		if (mLibTermiusSshClient != null) {
			mLibTermiusSshClient.setOSType(ExecResponseParser.parseOsType(response));
		}
		return true;
	}

	@Override
	public void onError(int requestType, int exceptionCode, String exception) {

	}

	@Override
	public String getShortName() {
		return ROUTER_OS_SCRIPT_SHORT_NAME;
	}
}
