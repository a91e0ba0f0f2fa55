package gov.va.vba.framework.services.ejb;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.interfaces.WLSessionEJBContext;

/**
 * Container-generated subclass of SecuritySessionEJB: holds the method state and the session
 * context. Its constructor is the bean factory handed to the business objects.
 */
public final class SecurityService_97njh8_Impl extends SecuritySessionEJB
        implements SecurityService_97njh8_Intf, WLEnterpriseBean {
    private int __WL_methodState;
    private final WLSessionEJBContext __WL_EJBContext = new WLSessionEJBContext();

    public int __WL_getMethodState() {
        return __WL_methodState;
    }

    public void __WL_setMethodState(int methodState) {
        __WL_methodState = methodState;
    }

    public Object __WL_getEJBContext() {
        return __WL_EJBContext;
    }
}
