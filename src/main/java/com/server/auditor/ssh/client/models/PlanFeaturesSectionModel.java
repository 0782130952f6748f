/*
 * Models a named group of plan-comparison rows and converts it with kotlinx.serialization under
 * the keys section and features. The features list is handled by an ArrayListSerializer wrapping
 * PlanFeatureComparisonModel's serializer, so every row goes through that type's own decoding and
 * required-key check. Decoding follows the row type's pattern: elements are read into locals,
 * presence is tracked in a two-bit mask, the structure is closed and the mask constructor throws
 * if either key is absent. Encoding delegates field writing to writeSelf, and equals and hashCode
 * compare the name and the list.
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
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

@Serializable
public final class PlanFeaturesSectionModel {

    /**
     * Stateless singleton. The static block runs after INSTANCE is assigned, so the descriptor
     * receives the live serializer even though the descriptor field is declared first.
     */
    public static final class Serializer implements GeneratedSerializer<PlanFeaturesSectionModel> {

        public static final SerialDescriptor descriptor;
        public static final Serializer INSTANCE = new Serializer();

        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.server.auditor.ssh.client.models.PlanFeaturesSectionModel", INSTANCE, 2);
            // Both elements are registered as not optional, which matches the mask constructor
            // requiring bits 0 and 1.
            serialDescriptor.addElement("section", false);
            serialDescriptor.addElement("features", false);
            descriptor = serialDescriptor;
        }

        private Serializer() {
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Index 0 uses the string serializer and index 1 a list serializer built over the row
            // serializer; the order must match the descriptor.
            return new KSerializer[]{StringSerializer.INSTANCE, new ArrayListSerializer<>(PlanFeatureComparisonModel.Serializer.INSTANCE)};
        }

        @Override
        public PlanFeaturesSectionModel deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String sectionName;
            List<? extends PlanFeatureComparisonModel> features;
            int seen;
            // When decodeSequentially() is true, both elements are read at fixed indices and seen becomes 3 (bit 0
            // for the section, bit 1 for the features).
            if (input.decodeSequentially()) {
                sectionName = input.decodeStringElement(serialDescriptor, 0);
                // Null is passed as the previous value because nothing for this element has been
                // decoded yet.
                features = input.decodeSerializableElement(serialDescriptor, 1, new ArrayListSerializer<>(PlanFeatureComparisonModel.Serializer.INSTANCE), null);
                seen = 3;
            } else {
                sectionName = null;
                features = null;
                seen = 0;
                boolean shouldContinue = true;
                while (shouldContinue) {
                    int index = input.decodeElementIndex(serialDescriptor);
                    // Any index other than DECODE_DONE, 0 or 1 throws UnknownFieldException.
                    if (index == CompositeDecoder.DECODE_DONE) {
                        shouldContinue = false;
                    } else if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        // The list decoded so far is passed as the previous value, so if the
                        // features key appears more than once, the list serializer receives the
                        // earlier result instead of null.
                        features = input.decodeSerializableElement(serialDescriptor, 1, new ArrayListSerializer<>(PlanFeatureComparisonModel.Serializer.INSTANCE), features);
                        seen |= 2;
                    } else {
                        sectionName = input.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                    }
                }
            }
            // Ending the structure first means the decoder has consumed the whole object before
            // the constructor checks the mask.
            input.endStructure(serialDescriptor);
            return new PlanFeaturesSectionModel(seen, sectionName, features, null);
        }

        @Override
        public void serialize(Encoder encoder, PlanFeaturesSectionModel value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            PlanFeaturesSectionModel.writeSelf(value, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final Companion Companion = new Companion(null);

    private final String sectionName;
    private final List<PlanFeatureComparisonModel> features;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer<PlanFeaturesSectionModel> serializer() {
            return Serializer.INSTANCE;
        }
    }

    /**
     * Deserialization constructor: bit 0 of mask stands for sectionName and bit 1 for features.
     * Input carrying only features gives mask 2, and 2 & 3 = 2 is not 3, so a missing-field
     * exception is raised; with both keys the mask is 3 and the values are stored as decoded.
     */
    public PlanFeaturesSectionModel(int mask, String sectionName, List features, SerializationConstructorMarker serializationConstructorMarker) {
        // Both fields are required.
        if ((mask & 3) != 3) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, Serializer.INSTANCE.getDescriptor());
        }
        this.sectionName = sectionName;
        this.features = features;
    }

    public static final void writeSelf(PlanFeaturesSectionModel self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Intrinsics.checkNotNullParameter(self, "self");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(serialDesc, "serialDesc");
        output.encodeStringElement(serialDesc, 0, self.sectionName);
        // A new list serializer over the row serializer is created on each call; it encodes the
        // rows in list order through the row serializer.
        output.encodeSerializableElement(serialDesc, 1, new ArrayListSerializer<>(PlanFeatureComparisonModel.Serializer.INSTANCE), self.features);
    }

    public final List<PlanFeatureComparisonModel> getFeatures() {
        return this.features;
    }

    public final String getSectionName() {
        return this.sectionName;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlanFeaturesSectionModel)) {
            return false;
        }
        PlanFeaturesSectionModel other = (PlanFeaturesSectionModel) obj;
        if (!Intrinsics.areEqual(this.sectionName, other.sectionName)) {
            return false;
        }
        // Lists are compared through their equals, so two sections match only when their rows are
        // equal and in the same order.
        if (!Intrinsics.areEqual(this.features, other.features)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the section name hash with the list hash; with a name hashing to 5 and a list
        // hashing to 2, the result is 5 * 31 + 2 = 157.
        int result = this.sectionName.hashCode();
        return (result * 31) + this.features.hashCode();
    }

    @Override
    public String toString() {
        return "PlanFeaturesSectionModel(sectionName=" + this.sectionName + ", features=" + this.features + ")";
    }
}
