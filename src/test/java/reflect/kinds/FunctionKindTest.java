/*
 * Checks FunctionKind naming and the supertypes given to function class descriptors. A kind's
 * class id joins its prefix with the arity, and KindWithArity compares as a pair of kind and
 * arity. FunctionSupertypes yields one invoke descriptor for Function and SuspendFunction and none
 * for the KFunction kinds.
 */
package reflect.kinds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FunctionKindTest {

    @Test
    public void classIdForJoinsPrefixAndArity() {
        // KFunction with arity 2 gives KFunction2, with no package in asString.
        assertEquals("KFunction2", FunctionKind.KFunction.classIdFor(2).asString());
        assertEquals("kotlin.coroutines", FunctionKind.SuspendFunction.supertype.asString());
    }

    @Test
    public void kindWithArityComparesKindAndArity() {
        KindWithArity a = new KindWithArity(FunctionKind.Function, 1);
        assertEquals(a, new KindWithArity(FunctionKind.Function, 1));
        assertEquals(a.hashCode(), new KindWithArity(FunctionKind.Function, 1).hashCode());
        assertNotEquals(a, new KindWithArity(FunctionKind.Function, 2));
        assertNotEquals(a, new KindWithArity(FunctionKind.KFunction, 1));
        assertEquals("KindWithArity(kind=Function, arity=1)", a.toString());
    }

    @Test
    public void functionSupertypesGiveInvokeOnlyForPlainAndSuspendFunctions() {
        // The first argument is null in every call, so these supertypes are built from the
        // descriptor alone.
        assertEquals(1, new FunctionSupertypes(null, new FunctionClassDescriptor(FunctionKind.Function, 1)).supertypes().size());
        assertEquals(1, new FunctionSupertypes(null, new FunctionClassDescriptor(FunctionKind.SuspendFunction, 2)).supertypes().size());
        assertTrue(new FunctionSupertypes(null, new FunctionClassDescriptor(FunctionKind.KFunction, 1)).supertypes().isEmpty());
        assertTrue(new FunctionSupertypes(null, new FunctionClassDescriptor(FunctionKind.KSuspendFunction, 0)).supertypes().isEmpty());
        // The single supertype of a SuspendFunction is a FunctionInvokeDescriptor with isSuspend
        // set.
        assertTrue(((FunctionInvokeDescriptor) new FunctionSupertypes(null, new FunctionClassDescriptor(FunctionKind.SuspendFunction, 2)).supertypes().get(0)).isSuspend);
    }
}
