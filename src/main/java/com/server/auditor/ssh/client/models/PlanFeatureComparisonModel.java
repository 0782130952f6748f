/*
 * Models one row of a plan comparison: a feature name plus two flags saying whether the feature is
 * in the basic plan and in the pro plan. It converts the row to and from kotlinx.serialization
 * formats under the keys feature_name, basic and pro. Serializer.deserialize reads elements into
 * locals, records each one in a bitmask, closes the structure and passes the mask to the special
 * constructor, which rejects any object missing a key. Encoding opens a structure and hands off to
 * writeSelf, Companion.serializer exposes the single Serializer instance, and equals, hashCode and
 * toString use all three fields.
 */
package com.server.auditor.ssh.client.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class PlanFeatureComparisonModel {

    /**
     * Static entry point through which callers obtain the generated serializer for this type.
     */
    public static final Companion Companion = new Companion(null);

    private final String featureName;
    private final boolean availableInBasic;
    private final boolean availableInPro;

    /**
     * Deserialization constructor: bit 0 of seen1 stands for featureName, bit 1 for
     * availableInBasic and bit 2 for availableInPro, so 7 means every key was read. For example,
     * input with only feature_name and pro gives seen1 = 1 | 4 = 5, and 5 & 7 = 5 is not 7, so a
     * missing-field exception is raised against the descriptor.
     */
    public PlanFeatureComparisonModel(int seen1, String featureName, boolean availableInBasic, boolean availableInPro, SerializationConstructorMarker serializationConstructorMarker) {
        // All three fields are required.
        if (7 != (seen1 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 7, PlanFeatureComparisonModel.Serializer.INSTANCE.getDescriptor());
        }

        this.featureName = featureName;
        this.availableInBasic = availableInBasic;
        this.availableInPro = availableInPro;
    }

    /**
     * Writes the three elements at indices 0, 1 and 2, which must stay in the order of the
     * addElement calls in the descriptor and of the index checks in deserialize; changing one
     * without the others would pair keys with the wrong values.
     */
    public static final void writeSelf(PlanFeatureComparisonModel self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        output.encodeStringElement(serialDesc, 0, self.featureName);
        output.encodeBooleanElement(serialDesc, 1, self.availableInBasic);
        output.encodeBooleanElement(serialDesc, 2, self.availableInPro);
    }

    public final boolean isAvailableInBasic() {
        return this.availableInBasic;
    }

    public final boolean isAvailableInPro() {
        return this.availableInPro;
    }

    public final String getFeatureName() {
        return this.featureName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlanFeatureComparisonModel)) return false;

        PlanFeatureComparisonModel other = (PlanFeatureComparisonModel) o;

        if (!Intrinsics.areEqual(this.featureName, other.featureName)) return false;
        if (this.availableInBasic != other.availableInBasic) return false;

        return this.availableInPro == other.availableInPro;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over all three fields, in the same order that equals
        // compares them. With a name hashing to 10, basic true and pro false, the result is (10 *
        // 31 + 1) * 31 + 0 = 9641.
        int result = this.featureName.hashCode();
        result = result * 31 + (this.availableInBasic ? 1 : 0);
        result = result * 31 + (this.availableInPro ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PlanFeatureComparisonModel(featureName=" + this.featureName + ", availableInBasic=" + this.availableInBasic + ", availableInPro=" + this.availableInPro + ")";
    }

    /**
     * Stateless singleton serializer. INSTANCE is assigned before the static block builds the
     * descriptor, so the descriptor is created with a non-null serializer reference.
     */
    public static final class Serializer implements GeneratedSerializer<PlanFeatureComparisonModel> {

        public static final Serializer INSTANCE = new Serializer();

        public static final SerialDescriptor descriptor;

        private Serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Element serializers are listed by index: the string serializer for the name, then
            // one boolean serializer shared by both flags.
            KSerializer<?>[] serializers = new KSerializer[3];
            serializers[0] = StringSerializer.INSTANCE;
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            serializers[1] = booleanSerializer;
            serializers[2] = booleanSerializer;
            return serializers;
        }

        @Override
        public PlanFeatureComparisonModel deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String featureName;
            boolean availableInBasic;
            boolean availableInPro;
            int seen1;

            // When decodeSequentially() is true, all three elements are read at fixed indices and seen1 is set to 7
            // without consulting decodeElementIndex().
            if (input.decodeSequentially()) {
                featureName = input.decodeStringElement(serialDescriptor, 0);
                availableInBasic = input.decodeBooleanElement(serialDescriptor, 1);
                availableInPro = input.decodeBooleanElement(serialDescriptor, 2);
                seen1 = 7;
            } else {
                // Placeholders for keys not yet seen; they reach an object only when the
                // constructor's mask check passes, so a false or null left here never survives as
                // a decoded value.
                featureName = null;
                availableInBasic = false;
                availableInPro = false;
                seen1 = 0;
                boolean shouldContinue = true;
                while (shouldContinue) {
                    int index = input.decodeElementIndex(serialDescriptor);

                    // DECODE_DONE ends the loop, and any index other than 0, 1 or 2 throws
                    // UnknownFieldException. A repeated index overwrites the earlier value, and
                    // its seen bit stays set.
                    if (index != CompositeDecoder.DECODE_DONE) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    throw new UnknownFieldException(index);
                                }
                                availableInPro = input.decodeBooleanElement(serialDescriptor, 2);

                                seen1 |= 4;
                            } else {
                                availableInBasic = input.decodeBooleanElement(serialDescriptor, 1);

                                seen1 |= 2;
                            }
                        } else {
                            featureName = input.decodeStringElement(serialDescriptor, 0);

                            seen1 |= 1;
                        }
                    } else {
                        shouldContinue = false;
                    }
                }
            }

            // The structure is closed before the constructor runs, so a missing field is reported
            // only after endStructure() returns.
            input.endStructure(serialDescriptor);
            return new PlanFeatureComparisonModel(seen1, featureName, availableInBasic, availableInPro, null);
        }

        @Override
        public void serialize(Encoder encoder, PlanFeatureComparisonModel value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            // Field writing lives in writeSelf, bracketed here by beginStructure and endStructure
            // so the format sees one complete object.
            PlanFeatureComparisonModel.writeSelf(value, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.server.auditor.ssh.client.models.PlanFeatureComparisonModel", INSTANCE, 3);
            // Passing false marks each element as not optional, which is why the constructor
            // demands all three bits; the strings are the keys used in the encoded form.
            serialDescriptor.addElement("feature_name", false);
            serialDescriptor.addElement("basic", false);
            serialDescriptor.addElement("pro", false);

            descriptor = serialDescriptor;
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the same singleton on every call, so no serializer state is created per call.
         */
        public final KSerializer<PlanFeatureComparisonModel> serializer() {
            return PlanFeatureComparisonModel.Serializer.INSTANCE;
        }
    }
}
