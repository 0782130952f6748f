/*
 * Picks the fragment that fills the container from the launching intent's action.
 * "member_key_confirmation" shows MemberKeyConfirmationFragment and "owner_key_management" shows
 * TeamKeyManagementFragment; a null or any other action leaves the container empty.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import android.content.Intent;
import android.os.Bundle;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TeamPublicKeyManagementActivity
  extends TransparentStatusBarActivity
{
  public static final TeamPublicKeyManagementActivity.Companion companion = new TeamPublicKeyManagementActivity.Companion(null);
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout is set first so that the container these transactions replace exists.
    setContentView(R.layout.team_key_management_activity);
    Intent intent = getIntent();
    String action = intent.getAction();
    if (action != null) {
      // The hash code only narrows the choice and equals confirms it, since different strings can
      // share a hash.
      switch (action.hashCode()) {
      case -867628774: 
        if (action.equals("member_key_confirmation")) {
          getSupportFragmentManager().beginTransaction().replace(R.id.container, new MemberKeyConfirmationFragment()).commit();
        }
        break;
      case 409283887: 
        if (action.equals("owner_key_management")) {
          getSupportFragmentManager().beginTransaction().replace(R.id.container, new TeamKeyManagementFragment()).commit();
        }
        break;
      }
    }
  }
  
  /**
   * Empty holder with no members; its marker-taking constructor only delegates to the private one.
   */
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker marker)
    {
      this();
    }
  }
}
