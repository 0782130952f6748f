/*
 * Holds one host form as mutable public fields, which the editor fragments read and write
 * directly. Tags start as an empty list, while group, both property sets, backspace type and chain
 * start null.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.TagDBModel;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of a host form; id -1 stands for a host that is not stored yet.
 */
public class HostEditState {
    public long id = -1L;
    public String alias = "";
    public String hostname = "";
    public List<TagDBModel> tags = new ArrayList<>();
    public GroupDBModel group;
    public SshProperties sshProperties;
    public TelnetProperties telnetProperties;
    /**
     * A Boolean, so null is a third value beside true and false.
     */
    public Boolean backspaceType;
    public ChainingHost chainHost;
}
