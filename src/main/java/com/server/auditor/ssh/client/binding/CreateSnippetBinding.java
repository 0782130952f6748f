/*
 * Holds typed references to every view of the create_snippet layout: a nested panel header
 * binding, the snippet's name, expression and hosts fields, the close-terminal check box, the
 * package controls and the save controls. inflate creates the LinearLayout root and, on request,
 * adds it to a parent before bind runs. bind then checks seventeen IDs in a fixed order and either
 * builds the binding or throws naming the first one absent. Fields are final and public, so
 * callers read views straight from them after a single bind.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import com.server.auditor.ssh.client.R;

public final class CreateSnippetBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the included panel_header view by PanelHeaderBinding.bind, so its children are
   * reached through this nested binding rather than through fields here.
   */
  @NonNull
  public final PanelHeaderBinding panelHeader;

  @NonNull
  public final AppCompatEditText snippetNameEditText;

  @NonNull
  public final AppCompatEditText snippetExpressionEditText;

  @NonNull
  public final AppCompatCheckBox closeTerminalCheckBox;

  /**
   * A LinearLayout, distinct from saveButton and saveButtonContainer; the three are looked up
   * under separate IDs.
   */
  @NonNull
  public final LinearLayout save;

  @NonNull
  public final AppCompatEditText hostsEditText;

  @NonNull
  public final AppCompatImageButton clearDefaultsImageButton;

  @NonNull
  public final LinearLayout packageNameContainer;

  @NonNull
  public final AppCompatEditText packageNameEditText;

  @NonNull
  public final AppCompatImageButton selectPackageImageButton;

  @NonNull
  public final LinearLayout snippetsPackageLayout;

  @NonNull
  public final AppCompatTextView createBySegmentControl;

  @NonNull
  public final AppCompatSpinner isSharedSegmentedControlRadioGroup;

  @NonNull
  public final LinearLayout personalPackageLayout;

  @NonNull
  public final AppCompatTextView packageTypeTextView;

  @NonNull
  public final LinearLayout saveButtonContainer;

  @NonNull
  public final AppCompatButton saveButton;

  /**
   * Eighteen parameters, the root first, and bind passes them in declaration order. Several share
   * a type, including five LinearLayouts and four AppCompatEditTexts, so swapping two arguments of
   * the same type compiles yet wires the wrong view into a field.
   */
  private CreateSnippetBinding(@NonNull LinearLayout rootView,
      @NonNull PanelHeaderBinding panelHeader,
      @NonNull AppCompatEditText snippetNameEditText,
      @NonNull AppCompatEditText snippetExpressionEditText,
      @NonNull AppCompatCheckBox closeTerminalCheckBox,
      @NonNull LinearLayout save,
      @NonNull AppCompatEditText hostsEditText,
      @NonNull AppCompatImageButton clearDefaultsImageButton,
      @NonNull LinearLayout packageNameContainer,
      @NonNull AppCompatEditText packageNameEditText,
      @NonNull AppCompatImageButton selectPackageImageButton,
      @NonNull LinearLayout snippetsPackageLayout,
      @NonNull AppCompatTextView createBySegmentControl,
      @NonNull AppCompatSpinner isSharedSegmentedControlRadioGroup,
      @NonNull LinearLayout personalPackageLayout,
      @NonNull AppCompatTextView packageTypeTextView,
      @NonNull LinearLayout saveButtonContainer,
      @NonNull AppCompatButton saveButton) {
    this.rootView = rootView;
    this.panelHeader = panelHeader;
    this.snippetNameEditText = snippetNameEditText;
    this.snippetExpressionEditText = snippetExpressionEditText;
    this.closeTerminalCheckBox = closeTerminalCheckBox;
    this.save = save;
    this.hostsEditText = hostsEditText;
    this.clearDefaultsImageButton = clearDefaultsImageButton;
    this.packageNameContainer = packageNameContainer;
    this.packageNameEditText = packageNameEditText;
    this.selectPackageImageButton = selectPackageImageButton;
    this.snippetsPackageLayout = snippetsPackageLayout;
    this.createBySegmentControl = createBySegmentControl;
    this.isSharedSegmentedControlRadioGroup = isSharedSegmentedControlRadioGroup;
    this.personalPackageLayout = personalPackageLayout;
    this.packageTypeTextView = packageTypeTextView;
    this.saveButtonContainer = saveButtonContainer;
    this.saveButton = saveButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateSnippetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root's layout attributes give no params until the caller
    // adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateSnippetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the create_snippet root itself, which bind casts
    // to LinearLayout; attaching here would return the parent. addView then attaches the view when
    // asked, and a null parent with a true flag throws NullPointerException there.
    View root = inflater.inflate(R.layout.create_snippet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateSnippetBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup and breaks out on null, so after a break id holds
    // exactly the missing ID. For example, if hosts_edit_text is absent, the first five lookups
    // succeed, the sixth breaks, and the message ends with the resource name of hosts_edit_text.
    missingId: {
      id = R.id.panel_header;
      // Found as a plain View under a trailing-underscore name because panelHeader is the name of
      // the binding built from it next.
      View panelHeader_ = rootView.findViewById(id);
      if (panelHeader_ == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, the exception propagates
      // unchanged and never reaches the message built at the end of this method.
      PanelHeaderBinding panelHeader = PanelHeaderBinding.bind(panelHeader_);

      id = R.id.snippet_name_edit_text;
      AppCompatEditText snippetNameEditText = rootView.findViewById(id);
      if (snippetNameEditText == null) {
        break missingId;
      }

      id = R.id.snippet_expression_edit_text;
      AppCompatEditText snippetExpressionEditText = rootView.findViewById(id);
      if (snippetExpressionEditText == null) {
        break missingId;
      }

      id = R.id.close_terminal_check_box;
      AppCompatCheckBox closeTerminalCheckBox = rootView.findViewById(id);
      if (closeTerminalCheckBox == null) {
        break missingId;
      }

      id = R.id.save;
      LinearLayout save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.hosts_edit_text;
      AppCompatEditText hostsEditText = rootView.findViewById(id);
      if (hostsEditText == null) {
        break missingId;
      }

      id = R.id.clear_defaults_image_button;
      AppCompatImageButton clearDefaultsImageButton = rootView.findViewById(id);
      if (clearDefaultsImageButton == null) {
        break missingId;
      }

      id = R.id.package_name_container;
      LinearLayout packageNameContainer = rootView.findViewById(id);
      if (packageNameContainer == null) {
        break missingId;
      }

      id = R.id.package_name_edit_text;
      AppCompatEditText packageNameEditText = rootView.findViewById(id);
      if (packageNameEditText == null) {
        break missingId;
      }

      id = R.id.select_package_image_button;
      AppCompatImageButton selectPackageImageButton = rootView.findViewById(id);
      if (selectPackageImageButton == null) {
        break missingId;
      }

      id = R.id.snippets_package_layout;
      LinearLayout snippetsPackageLayout = rootView.findViewById(id);
      if (snippetsPackageLayout == null) {
        break missingId;
      }

      id = R.id.create_by_segment_control;
      AppCompatTextView createBySegmentControl = rootView.findViewById(id);
      if (createBySegmentControl == null) {
        break missingId;
      }

      // The view under this ID is read as an AppCompatSpinner, the type its field declares; a view
      // of another class here throws ClassCastException at this assignment.
      id = R.id.is_shared_segmented_control_radio_group;
      AppCompatSpinner isSharedSegmentedControlRadioGroup = rootView.findViewById(id);
      if (isSharedSegmentedControlRadioGroup == null) {
        break missingId;
      }

      id = R.id.personal_package_layout;
      LinearLayout personalPackageLayout = rootView.findViewById(id);
      if (personalPackageLayout == null) {
        break missingId;
      }

      id = R.id.package_type_text_view;
      AppCompatTextView packageTypeTextView = rootView.findViewById(id);
      if (packageTypeTextView == null) {
        break missingId;
      }

      id = R.id.save_button_container;
      LinearLayout saveButtonContainer = rootView.findViewById(id);
      if (saveButtonContainer == null) {
        break missingId;
      }

      id = R.id.save_button;
      AppCompatButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views. The root cast requires a
      // LinearLayout and throws ClassCastException for any other root.
      return new CreateSnippetBinding((LinearLayout) rootView, panelHeader, snippetNameEditText, snippetExpressionEditText, closeTerminalCheckBox, save, hostsEditText, clearDefaultsImageButton, packageNameContainer, packageNameEditText, selectPackageImageButton, snippetsPackageLayout, createBySegmentControl, isSharedSegmentedControlRadioGroup, personalPackageLayout, packageTypeTextView, saveButtonContainer, saveButton);
    }
    // getResourceName turns the saved integer into its full resource name, so the exception
    // message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
