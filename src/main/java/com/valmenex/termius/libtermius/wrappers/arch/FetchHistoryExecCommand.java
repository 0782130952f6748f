/*
 * Reads the remote user's shell history file and hands the parsed lines to the client's
 * `updateHistoryCommands`. Which file is read depends on the shell type held by the client, so the
 * client must be attached first and its CLI type should already be set, for example by
 * `CliDetectExecCommand`.
 */
package com.valmenex.termius.libtermius.wrappers.arch;

import com.valmenex.terminal.transport.ssh.cli.types.CliType;
import com.valmenex.terminal.utils.ExecResponseParser;

import java.util.ArrayList;

public class FetchHistoryExecCommand extends ExecCommand {
	private static final String ZSH_HISTORY_SCRIPT =
			"cat .zsh_history;\n" +
			"sleep .3;\n";
	private static final String BASH_HISTORY_SCRIPT =
			"cat .bash_history;\n" +
			"sleep .3;\n";

	private static final String HISTORY_SCRIPT_SHORT_NAME = "[Bash History Script]";

	public FetchHistoryExecCommand() {
		super();
	}

	public FetchHistoryExecCommand(boolean closeAfterExecute) {
		super(closeAfterExecute);
	}

	@Override
	public ExecCommand getAlternativeExecCommand() {
		return null;
	}

	@Override
	public String getCommand() {
		if (mLibTermiusSshClient != null) {
			// Only `CliType.bash` selects `.bash_history`. Every other value, including null when
			// detection has not run, falls back to `.zsh_history`.
			CliType cliType = mLibTermiusSshClient.getCliType();

			return (cliType == CliType.bash) ? BASH_HISTORY_SCRIPT : ZSH_HISTORY_SCRIPT;
		}
		// With no client attached there is no command to run, and the caller receives null.
		return null;
	}

	@Override
	public boolean onResponse(int requestType, String response) {
		if (mLibTermiusSshClient != null) {
			mLibTermiusSshClient.updateHistoryCommands(
					new ArrayList<String>(ExecResponseParser.parseHistory(response))
			);
		}
		return false;
	}

	@Override
	public void onError(int requestType, int exceptionCode, String exception) {
		// do nothing
	}

	@Override
	public String getShortName() {
		return HISTORY_SCRIPT_SHORT_NAME;
	}
}
