/*
 * Shows an ordered list of quick-import steps, each row numbered by its position, with a matching
 * icon and an instruction string chosen by step type. Callers replace the whole list with
 * setInstructions. RecyclerView then creates rows from QuickImportInstructionBinding, and
 * onBindViewHolder hands each InstructionViewHolder its 1-based number and its step. Steps that
 * import from an option get their text from a second mapping over ImportOptionType.
 */
package com.server.auditor.ssh.client.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.QuickImportInstructionBinding;
import com.server.auditor.ssh.client.models.ImportOptionType;
import com.server.auditor.ssh.client.models.QuickImportStep;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class QuickImportStepsAdapter extends RecyclerView.Adapter<QuickImportStepsAdapter.InstructionViewHolder> {
    /**
     * The Companion carries no members or state.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Owned list behind getItemCount and onBindViewHolder; it changes only through
     * setInstructions, which replaces all of its contents.
     */
    private final ArrayList<QuickImportStep> instructions = new ArrayList<>();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor; the marker argument is ignored and may be null, as
         * the field initializer passes.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter.
     */
    public final class InstructionViewHolder extends RecyclerView.ViewHolder {
        private final QuickImportInstructionBinding binding;

        public InstructionViewHolder(QuickImportInstructionBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * AWS and DigitalOcean put their option label into the same configure-credentials format
         * string, while the five file-based options share one fixed string. Any other
         * ImportOptionType reaches the final branch and throws NoWhenBranchMatchedException, so a
         * new option type needs a branch here or binding its step will crash.
         */
        private final String getImportOptionText(Context context, ImportOptionType importOptionType) {
            if (Intrinsics.areEqual(importOptionType, ImportOptionType.AWS.INSTANCE)) {
                String awsLabel = context.getString(R.string.quick_import_aws_option_label);
                Intrinsics.checkNotNullExpressionValue(awsLabel, "context.getString(R.stri…_import_aws_option_label)");
                // The label is passed as the format argument, so the credential instruction names
                // the provider; DigitalOcean gets the same treatment below with its own label.
                String awsInstruction = context.getString(R.string.quick_import_step_configure_credentials, awsLabel);
                Intrinsics.checkNotNullExpressionValue(awsInstruction, "{\n                    va…sTitle)\n                }");
                return awsInstruction;
            } else if (Intrinsics.areEqual(importOptionType, ImportOptionType.DigitalOcean.INSTANCE)) {
                String digitalOceanLabel = context.getString(R.string.quick_import_digital_ocean_option_label);
                Intrinsics.checkNotNullExpressionValue(digitalOceanLabel, "context.getString(R.stri…gital_ocean_option_label)");
                String digitalOceanInstruction = context.getString(R.string.quick_import_step_configure_credentials, digitalOceanLabel);
                Intrinsics.checkNotNullExpressionValue(digitalOceanInstruction, "{\n                    va…nTitle)\n                }");
                return digitalOceanInstruction;
            } else if (Intrinsics.areEqual(importOptionType, ImportOptionType.CSV.INSTANCE)
                    || Intrinsics.areEqual(importOptionType, ImportOptionType.MobaXTerm.INSTANCE)
                    || Intrinsics.areEqual(importOptionType, ImportOptionType.PuTTY.INSTANCE)
                    || Intrinsics.areEqual(importOptionType, ImportOptionType.SecureCRT.INSTANCE)
                    || Intrinsics.areEqual(importOptionType, ImportOptionType.SshConfig.INSTANCE)) {
                // File based imports share the same instruction
                String filesInstruction = context.getString(R.string.quick_import_step_choose_files_to_import);
                Intrinsics.checkNotNullExpressionValue(filesInstruction, "{\n                    co…import)\n                }");
                return filesInstruction;
            } else {
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }

        /**
         * stepNumber is the 1-based step number. Numbers 1 to 4 get themed ball icons, and any other
         * number, such as 5, falls back to the plain circle. A step that matches none of the
         * branches leaves the text view unchanged.
         */
        public final void bind(int stepNumber, QuickImportStep step) {
            Intrinsics.checkNotNullParameter(step, "step");
            Context context = this.binding.getRoot().getContext();
            // The step number is mapped through nested ternaries: 1 to 4 resolve the theme's first
            // to fourth ball attributes to a drawable id, so those images follow the current
            // theme, while the fallback ic_circle is a fixed drawable. For example, position 2
            // binds stepNumber 3 and shows thirdBallImage.
            this.binding.instructionIcon.setImageDrawable(ContextCompat.getDrawable(context, stepNumber != 1 ? stepNumber != 2 ? stepNumber != 3 ? stepNumber != 4 ? R.drawable.ic_circle : AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.fourthBallImage) : AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.thirdBallImage) : AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.secondBallImage) : AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.firstBallImage)));
            // Singleton steps are matched against their INSTANCE with areEqual. ImportFromOption
            // carries its own option type, so it is matched with instanceof and its option is read
            // from the instance.
            if (Intrinsics.areEqual(step, QuickImportStep.CreateAccount.INSTANCE)) {
                this.binding.instructionText.setText(context.getString(R.string.quick_import_step_create_account));
            } else if (Intrinsics.areEqual(step, QuickImportStep.DownloadDesktopApp.INSTANCE)) {
                this.binding.instructionText.setText(context.getString(R.string.quick_import_step_download_desktop_app));
            } else if (Intrinsics.areEqual(step, QuickImportStep.OpenDesktopApp.INSTANCE)) {
                this.binding.instructionText.setText(context.getString(R.string.quick_import_step_open_desktop_app));
            } else if (step instanceof QuickImportStep.ImportFromOption) {
                TextView textView = this.binding.instructionText;
                Intrinsics.checkNotNullExpressionValue(context, "context");
                textView.setText(getImportOptionText(context, ((QuickImportStep.ImportFromOption) step).getOptionType()));
            } else if (Intrinsics.areEqual(step, QuickImportStep.SyncData.INSTANCE)) {
                this.binding.instructionText.setText(context.getString(R.string.quick_import_step_sync_data));
            } else if (Intrinsics.areEqual(step, QuickImportStep.UpgradeToPro.INSTANCE)) {
                this.binding.instructionText.setText(context.getString(R.string.quick_import_step_upgrade_to_pro));
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.instructions.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(InstructionViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        QuickImportStep step = this.instructions.get(position);
        Intrinsics.checkNotNullExpressionValue(step, "quickImportInstructions[position]");
        // RecyclerView positions start at 0, so position + 1 gives the 1-based number that bind
        // expects: position 0 becomes step 1 and gets the first ball.
        holder.bind(position + 1, step);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public InstructionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the holder's root view to the parent
        // itself.
        QuickImportInstructionBinding binding = QuickImportInstructionBinding.inflate(from, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
        return new InstructionViewHolder(binding);
    }

    public final void setInstructions(List<? extends QuickImportStep> newInstructions) {
        Intrinsics.checkNotNullParameter(newInstructions, "newInstructions");
        // Clearing and then adding all copies the elements into this adapter's own list, so later
        // changes to the caller's list do not reach the adapter without another call.
        this.instructions.clear();
        this.instructions.addAll(newInstructions);
        // Every row is rebound, which also renumbers the rows, since a row's icon depends on its
        // position and not only on its step.
        notifyDataSetChanged();
    }
}
