/*
 * Pairs a key function with a type function and a TypeScope so they can be served through
 * KeyedType. The key must be a LambdaBase, because the constructor casts it to that type and
 * getKey casts it back.
 */
package unnamed;

public final class KeyTypePair implements KeyedType {
    public final LambdaBase key;
    public final FunctionOneArg type;
    public final TypeScope scope;

    public KeyTypePair(FunctionOneArg key, FunctionOneArg type, TypeScope scope) {
        this.key = (LambdaBase) key;
        this.type = type;
        this.scope = scope;
    }

    @Override
    public final FunctionOneArg getKey() {
        return (FunctionOneArg) this.key;
    }

    @Override
    public final FunctionOneArg getType() {
        return this.type;
    }
}
