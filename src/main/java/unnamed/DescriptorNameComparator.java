/*
 * Orders Kotlin reflection descriptors. RankComparator first orders pairs by a kind rank (modules,
 * then package fragments, properties, constructors, other values, classes and the rest) and then
 * by simple name. Only pairs tied on both reach the kind-specific keys in compare. Those keys are
 * the rendered default type for classes, and the receiver, parameter, type-parameter and
 * member-kind signature for callables. A final tie-break uses the full text from the shared
 * RENDERER, then the names of the root descriptors. Both comparators are stateless singletons
 * reached through INSTANCE.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier;
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import org.jetbrains.annotations.Nullable;

public class DescriptorNameComparator implements Comparator<DeclarationDescriptor> {

    /**
     * Shared singleton; the class holds no per-instance state, so one comparator serves every
     * caller.
     */
    public static final DescriptorNameComparator INSTANCE = new DescriptorNameComparator();

    private DescriptorNameComparator() {
    }

    /**
     * One renderer reused by every comparison: it omits the defined-in suffix, renders verbosely
     * with all modifiers, and prints annotation arguments only when there are any, so declarations
     * differing only in such details still produce different strings.
     */
    private static final DescriptorRenderer RENDERER =
            DescriptorRenderer.Companion
                    .withOptions(new Function1<DescriptorRendererOptions, Unit>() {
                                @Override
                                public Unit invoke(DescriptorRendererOptions options) {
                                    options.setWithDefinedIn(false);
                                    options.setVerbose(true);
                                    options.setAnnotationArgumentsRenderingPolicy(AnnotationArgumentsRenderingPolicy.UNLESS_EMPTY);
                                    options.setModifiers(DescriptorRendererModifier.ALL);
                                    return Unit.INSTANCE;
                                }
                            }
                    );

    @Override
    public int compare(DeclarationDescriptor d1, DeclarationDescriptor d2) {

        // A non-null result means rank or simple name already decides the order, or both are
        // modules (0); null means same rank and same name, so the kind-specific keys below break
        // the tie.
        Integer rankResult = RankComparator.compareRanks(d1, d2);

        if (rankResult != null) {

            return rankResult;

        }

        // Same-rank, same-name classes are ordered by the string of their rendered default type;
        // equal strings fall through to the full rendering at the end.
        if (d1 instanceof ClassDescriptor && d2 instanceof ClassDescriptor) {

            ClassDescriptor c1 = (ClassDescriptor) d1;

            ClassDescriptor c2 = (ClassDescriptor) d2;

            int compareTo = RENDERER.renderType(c1.getDefaultType()).compareTo(RENDERER.renderType(c2.getDefaultType()));

            if (compareTo != 0) {

                return compareTo;

            }

        } else if (d1 instanceof CallableDescriptor && d2 instanceof CallableDescriptor) {

            CallableDescriptor m1 = (CallableDescriptor) d1;

            CallableDescriptor m2 = (CallableDescriptor) d2;

            ReceiverParameterDescriptor r1 = m1.getExtensionReceiverParameter();

            ReceiverParameterDescriptor r2 = m2.getExtensionReceiverParameter();

            // Exactly one has an extension receiver: the callable without one sorts first.
            if ((r1 == null) != (r2 == null)) {

                return r1 == null ? -1 : 1;

            }

            // Both or neither have a receiver at this point, so r2 is non-null whenever r1 is.
            if (r1 != null) {

                int compareTo = RENDERER.renderType(r1.getType()).compareTo(RENDERER.renderType(r2.getType()));

                if (compareTo != 0) {

                    return compareTo;

                }

            }

            List<ValueParameterDescriptor> valueParameters1 = m1.getValueParameters();

            List<ValueParameterDescriptor> valueParameters2 = m2.getValueParameters();

            // Types are compared slot by slot over the shorter list; (Int, String) against (Int)
            // ties on the first slot, then the size check puts the one-parameter callable first (1
            // - 2 = -1).
            for (int i = 0; i < Math.min(valueParameters1.size(), valueParameters2.size()); i++) {

                int compareTo = RENDERER.renderType(valueParameters1.get(i).getType()).compareTo(RENDERER.renderType(valueParameters2.get(i).getType()));

                if (compareTo != 0) {

                    return compareTo;

                }

            }

            int valueSizeCompare = valueParameters1.size() - valueParameters2.size();

            if (valueSizeCompare != 0) {

                return valueSizeCompare;

            }

            List<TypeParameterDescriptor> typeParameters1 = m1.getTypeParameters();

            List<TypeParameterDescriptor> typeParameters2 = m2.getTypeParameters();

            // At each shared type-parameter position fewer upper bounds sort first; equal bound
            // counts make index j valid for both lists when the bounds are then compared pairwise
            // as rendered strings.
            for (int i = 0; i < Math.min(typeParameters1.size(), typeParameters2.size()); i++) {

                List<KotlinType> bounds1 = typeParameters1.get(i).getUpperBounds();

                List<KotlinType> bounds2 = typeParameters2.get(i).getUpperBounds();

                int boundSizeCompare = bounds1.size() - bounds2.size();

                if (boundSizeCompare != 0) {

                    return boundSizeCompare;

                }

                for (int j = 0; j < bounds1.size(); j++) {

                    int compareTo = RENDERER.renderType(bounds1.get(j)).compareTo(RENDERER.renderType(bounds2.get(j)));

                    if (compareTo != 0) {

                        return compareTo;

                    }

                }

            }

            // The count decides only after every shared position ties, with fewer type parameters
            // first.
            int typeSizeCompare = typeParameters1.size() - typeParameters2.size();

            if (typeSizeCompare != 0) {

                return typeSizeCompare;

            }

            // The smaller CallableMemberDescriptor.Kind ordinal sorts first when the whole
            // signature above is identical.
            if (m1 instanceof CallableMemberDescriptor && m2 instanceof CallableMemberDescriptor) {

                CallableMemberDescriptor.Kind memberKind1 = ((CallableMemberDescriptor) m1).getKind();

                CallableMemberDescriptor.Kind memberKind2 = ((CallableMemberDescriptor) m2).getKind();

                int compareMemberKinds = memberKind1.ordinal() - memberKind2.ordinal();

                if (compareMemberKinds != 0) {

                    return compareMemberKinds;

                }

            }

        } else if (d1 instanceof PropertyDescriptor && d2 instanceof PropertyDescriptor) {

            PropertyDescriptor vd1 = (PropertyDescriptor) d1;

            PropertyDescriptor vd2 = (PropertyDescriptor) d2;

            if (vd1.getKind().ordinal() != vd2.getKind().ordinal()) {

                return vd1.getKind().ordinal() - vd2.getKind().ordinal();

            }

            if (vd1.isVar() != vd2.isVar()) {

                return vd1.isVar() ? 1 : -1;

            }

        } else {

            // Reached when two descriptors share rank and name but match none of the branches,
            // such as two package fragments with the same name; the comparator refuses to order
            // them instead of returning an arbitrary value.
            throw new AssertionError(

                    String.format("Unsupported pair of descriptors:\n'%s' Class: %s\n%s' Class: %s",

                            d1, d1.getClass(), d2, d2.getClass()

                    )

            );

        }

        // Last structural resort: the complete rendering, including modifiers and annotations,
        // decides.
        int compareTo = RENDERER.render(d1).compareTo(RENDERER.render(d2));

        if (compareTo != 0) {

            return compareTo;

        }

        // If even the renderings match, the names of the descriptors
        // DescriptorUtils.getRootDescriptor returns for each decide; 0 here means the pair counts
        // as equal.
        return DescriptorUtils.getRootDescriptor(d1).getName().compareTo(

                DescriptorUtils.getRootDescriptor(d2).getName());

    }

    /**
     * Orders by rank and name only; a pair tied on both compares as 0, so unlike the outer
     * comparator it never renders and never throws.
     */
    public static class RankComparator implements Comparator<DeclarationDescriptor> {

        public static final RankComparator INSTANCE = new RankComparator();

        @Nullable

        private static Integer compareRankAndName(DeclarationDescriptor d1, DeclarationDescriptor d2) {

            // Subtracting d1's rank from d2's puts the higher rank first: a module (8) against a
            // class (1) gives 1 - 8 = -7, so the module comes first.
            int rankDiff = rankOf(d2) - rankOf(d1);

            if (rankDiff != 0) {

                return rankDiff;

            }

            // Two modules always compare as 0 here without their names being read, so the outer
            // compare returns 0 for them and never reaches its kind branches.
            if (DescriptorUtils.isModule(d1) && DescriptorUtils.isModule(d2)) return 0;

            int nameDiff = d1.getName().compareTo(d2.getName());

            // null signals a full tie on rank and name; callers must test for it before unboxing.
            return nameDiff != 0 ? nameDiff : null;

        }

        /**
         * Entry used by the outer comparator; it keeps the null result, whereas compare below
         * turns it into 0.
         */
        public static Integer compareRanks(DeclarationDescriptor d1, DeclarationDescriptor d2) {

            return compareRankAndName(d1, d2);

        }

        private RankComparator() {

        }

        // Higher rank sorts first.
        private static int rankOf(DeclarationDescriptor declarationDescriptor) {

            // The tests run in this order, so a descriptor matching several takes the first rank;
            // properties without an extension receiver and constructors without a dispatch
            // receiver get the higher of their two ranks and sort first.
            if (DescriptorUtils.isModule(declarationDescriptor)) {

                return 8;

            }

            if (declarationDescriptor instanceof PackageFragmentDescriptor) {

                return 7;

            }

            if (declarationDescriptor instanceof PropertyDescriptor) {

                return ((PropertyDescriptor) declarationDescriptor).getExtensionReceiverParameter() != null

                        ? 5

                        : 6;

            }

            if (declarationDescriptor instanceof ConstructorDescriptor) {

                return ((ConstructorDescriptor) declarationDescriptor).getDispatchReceiverParameter() != null

                        ? 3

                        : 4;

            }

            if (declarationDescriptor instanceof ValueDescriptor) {

                return 2;

            }

            if (declarationDescriptor instanceof ClassDescriptor) {

                return 1;

            }

            return 0;

        }



        @Override

        public int compare(DeclarationDescriptor d1, DeclarationDescriptor d2) {

            Integer comparedRankAndName = compareRankAndName(d1, d2);

            if (comparedRankAndName != null) {

                return comparedRankAndName;

            }

            return 0;

        }

    }

}
