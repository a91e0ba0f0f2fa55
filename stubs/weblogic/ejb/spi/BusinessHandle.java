/*
 * Stand-in for WebLogic Server's EJB container, which no registry serves: just enough of the host
 * for the generated business objects to run. Not the real container.
 */
package weblogic.ejb.spi;

/**
 * A handle that gives back the business object it was made for.
 */
public final class BusinessHandle {
    private final BusinessObject businessObject;

    public BusinessHandle(BusinessObject businessObject) {
        this.businessObject = businessObject;
    }

    public BusinessObject getBusinessObject() {
        return businessObject;
    }
}
