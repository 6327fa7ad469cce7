package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

/**
 * What DescriptorNameComparator needs and kotlin-reflect's own DescriptorUtils lacks.
 */
public final class DescriptorUtils {
    private DescriptorUtils() {
    }

    public static boolean isModule(DeclarationDescriptor descriptor) {
        return descriptor instanceof ModuleDescriptor;
    }

    /** The outermost declaration that contains descriptor, usually its module. */
    public static DeclarationDescriptor getRootDescriptor(DeclarationDescriptor descriptor) {
        DeclarationDescriptor root = descriptor;
        while (root.getContainingDeclaration() != null) {
            root = root.getContainingDeclaration();
        }
        return root;
    }
}
