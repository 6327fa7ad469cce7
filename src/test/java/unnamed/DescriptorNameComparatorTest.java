/*
 * Checks the order that DescriptorNameComparator gives to kotlin-reflect descriptors taken from
 * DescriptorSample. The class descriptor's unsubstituted member scope, asked for every kind and
 * name, supplies the members, and the constructors are added from getConstructors. label turns
 * each sorted descriptor into text, so one list assertion pins the whole order. The other tests
 * sort a module, a package fragment and a class by rank alone, and show that a package fragment
 * paired with itself makes the comparator throw.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.junit.Test;

public class DescriptorNameComparatorTest {
    /**
     * The cast to KClassImpl reaches getDescriptor, which the public KClass interface does not
     * offer.
     */
    private final ClassDescriptor sample =
            ((KClassImpl<?>) JvmClassMappingKt.getKotlinClass(DescriptorSample.class)).getDescriptor();

    /** Receiver, name and value parameter types, e.g. add(Int, Int) or String.tidy(). */
    private static String label(DeclarationDescriptor d) {
        String name = d.getName().asString();
        // Properties and non-callables such as Nested get their bare name, so the extension
        // property shout shows no String. prefix.
        if (!(d instanceof CallableDescriptor) || d instanceof PropertyDescriptor) {
            return name;
        }
        ReceiverParameterDescriptor receiver = ((CallableDescriptor) d).getExtensionReceiverParameter();
        // For fun String.tidy() this gives "String." + "tidy" + "()"; the joining collector writes
        // its prefix and suffix even with no parameters, so a constructor without parameters
        // prints "<init>()".
        return (receiver == null ? "" : receiver.getType() + ".") + name + ((CallableDescriptor) d).getValueParameters().stream()
                .map(p -> p.getType().toString()).collect(Collectors.joining(", ", "(", ")"));
    }

    @Test
    public void sortsAClassByRankThenNameThenTypes() {
        List<DeclarationDescriptor> members = new ArrayList<>(sample.getUnsubstitutedMemberScope()
                .getContributedDescriptors(DescriptorKindFilter.ALL, MemberScope.Companion.getALL_NAME_FILTER()));
        members.addAll(sample.getConstructors());
        members.sort(DescriptorNameComparator.INSTANCE);
        // The three properties come first, then the two constructors, then Nested, then the
        // functions alphabetically, including equals, hashCode and toString inherited from Any;
        // add overloads fall in the order of their parameter types, and tidy without a receiver
        // precedes String.tidy.
        assertEquals(Arrays.asList("count", "name", "shout", "<init>()", "<init>(String)", "Nested",
                        "add(Int)", "add(Int, Int)", "add(String)", "equals(Any?)", "hashCode()",
                        "tidy()", "String.tidy()", "toString()"),
                members.stream().map(DescriptorNameComparatorTest::label).collect(Collectors.toList()));
        // Indexes 11 and 12 are tidy() and String.tidy() only because the list above has just been
        // asserted in that order.
        DeclarationDescriptor tidy = members.get(11), stringTidy = members.get(12);
        // Both directions are checked, with signum, since a Comparator promises only the sign; the
        // pair must compare with opposite signs.
        assertEquals(-1, Integer.signum(DescriptorNameComparator.INSTANCE.compare(tidy, stringTidy)));
        assertEquals(1, Integer.signum(DescriptorNameComparator.INSTANCE.compare(stringTidy, tidy)));
    }

    @Test
    public void modulesComeBeforePackagesAndPackagesBeforeClasses() {
        // A class's container is its package fragment, and the fragment's container is the module.
        DeclarationDescriptor packageFragment = sample.getContainingDeclaration();
        DeclarationDescriptor module = packageFragment.getContainingDeclaration();
        List<DeclarationDescriptor> sorted = new ArrayList<>(Arrays.asList(sample, packageFragment, module));
        // The list starts in the reverse of the expected order, so sorting has to move it.
        sorted.sort(DescriptorNameComparator.RankComparator.INSTANCE);
        assertEquals(Arrays.asList(module, packageFragment, sample), sorted);
        // Unlike a package fragment, a module compared with itself through the full comparator
        // yields 0 instead of throwing.
        assertEquals(0, DescriptorNameComparator.INSTANCE.compare(module, module));
        assertEquals(0, DescriptorNameComparator.RankComparator.INSTANCE.compare(sample, sample));
    }

    @Test
    public void samePackageTwiceIsAnUnsupportedPair() {
        DeclarationDescriptor packageFragment = sample.getContainingDeclaration();
        // Comparing a package fragment with itself throws an AssertionError rather than returning
        // 0, so lists handed to the comparator must not hold such a pair.
        AssertionError error = assertThrows(AssertionError.class,
                () -> DescriptorNameComparator.INSTANCE.compare(packageFragment, packageFragment));
        assertTrue(error.getMessage().startsWith("Unsupported pair of descriptors"));
    }
}
