package altera.ipbu.flowbase;

/**
 * An object made by the flow manager's object factory.
 */
public interface ObjectFactoryInterface extends BaseInterface {
}
