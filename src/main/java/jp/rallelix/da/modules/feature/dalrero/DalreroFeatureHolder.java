/*
 * Empty final class with no members, state or behavior.
 */
package jp.rallelix.da.modules.feature.dalrero;

public final class DalreroFeatureHolder {
}
