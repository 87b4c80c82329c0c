// Stand-in for DataFixerUpper's class (com.mojang:datafixerupper, not served here): the name only, for BlockEntityType.Builder.build.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
