/*
 * Probe command that asks the remote login shell for its path and stores the shell kind, as parsed
 * by `ExecResponseParser.parseCliType`, on the attached client. Later commands such as
 * `FetchHistoryExecCommand` read that value.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.terminal.utils.ExecResponseParser;
import com.valmenex.termius.libtermius.wrappers.LibTermiusSshClient;

public class CliDetectExecCommand extends ExecCommand {
	/**
	 * The empty `HISTFILE=` turns off history saving for this session, so the probe is not written
	 * to the user's shell history. `exit` then ends the exec session.
	 */
	private static final String SHELL_TYPE_DETECT_SCRIPT =
			"HISTFILE=;echo $SHELL;\n" +
			"exit;\n";
	private static final String SHELL_TYPE_SCRIPT_SHORT_NAME = "[Detect Shell Type Script]";

	public CliDetectExecCommand() {
		super();
	}

	public CliDetectExecCommand(boolean closeAfterExecute) {
		super(closeAfterExecute);
	}

	@Override
	public ExecCommand getAlternativeExecCommand() {
		return null;
	}

	@Override
	public String getCommand() {
		return SHELL_TYPE_DETECT_SCRIPT;
	}

	@Override
	public boolean onResponse(int requestCode, String response) {
		// Without an attached client the response is dropped. `onResponse` returns false on both
		// paths.
		if (mLibTermiusSshClient != null) {
			mLibTermiusSshClient.setCliType(ExecResponseParser.parseCliType(response));
		}
		return false;
	}

	@Override
	public void onError(int requestCode, int exceptionCode, String exception) {

	}

	@Override
	public String getShortName() {
		return SHELL_TYPE_SCRIPT_SHORT_NAME;
	}
}
