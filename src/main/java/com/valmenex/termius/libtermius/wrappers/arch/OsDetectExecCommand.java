/*
 * Works out the remote host's OS type. It runs a POSIX shell script and parses the output. If that
 * output cannot be recognised, `getAlternativeExecCommand` offers a RouterOS probe. `onResponse`
 * returns true only when an OS type was found, which signals whether the fallback is needed.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.terminal.utils.ExecResponseParser;

import app.terminal.model.OSType;

public class OsDetectExecCommand extends ExecCommand {
	/**
	 * Prints the kernel name from uname and, on Linux, also the contents of /etc/*release.
	 */
	private static final String OS_DETECT_SCRIPT = "sh -c 'HISTFILE=;SA_OS_TYPE=\"Linux\"\n"
                                                        + "REAL_OS_NAME=`uname`\n"
                                                        + "if [ \"$REAL_OS_NAME\" != \"$SA_OS_TYPE\" ] ;\n"
                                                        + "then\n"
                                                        + "\techo `uname` \n"
                                                        + "else\n"
                                                        + "DISTRIB_ID=\\\"`cat /etc/*release`\\\"\n"
                                                        + "\techo $REAL_OS_NAME;\n"
                                                        + "\techo $DISTRIB_ID;\n"
                                                        + "fi;\n"
                                                        + "exit;'\n";

	private static final String OS_SCRIPT_SHORT_NAME = "[Detect HostOS Script]";

	private static final String RESPONSE_BAD_COMMAND = "bad command";

	public OsDetectExecCommand() {
		super();
	}

	public OsDetectExecCommand(boolean closeAfterExecute) {
		super(closeAfterExecute);
	}

	@Override
	public ExecCommand getAlternativeExecCommand() {
		// A new fallback command is built on each call. It keeps this command's
		// `closeAfterExecute` flag and its client, so the RouterOS probe can store its result
		// without further setup.
		ExecCommand rosExecCommand = new RouterOsDetectExecCommand(closeAfterExecute());
		rosExecCommand.setLibTermiusSshClient(mLibTermiusSshClient);

		return rosExecCommand;
	}

	@Override
	public String getCommand() {
		return OS_DETECT_SCRIPT;
	}

	@Override
	public boolean onResponse(int requestType, String response) {
        // Responses to any request type other than 0 are ignored and reported as not recognised.
        if (requestType != 0) {
            return false;
        }

		OSType osType = ExecResponseParser.parseOsType(response);

		// An unrecognised result leaves the client's OS type untouched.
		if (osType == OSType.Unknown) {
			return false;
		}

		if (mLibTermiusSshClient != null) {
			mLibTermiusSshClient.setOSType(osType);
		}

		// Returns true once the type is known, even when no client is attached to receive it.
		return true;
	}

	@Override
	public void onError(int requestType, int exceptionCode, String exception) {

	}

	@Override
	public String getShortName() {
		return OS_SCRIPT_SHORT_NAME;
	}
}
