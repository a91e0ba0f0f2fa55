/*
 * Remote counterpart of the local entry point, implementing
 * SecurityService_97njh8_CommonSecurityServiceRemoteIntf with the same three security operations,
 * each forwarded to a bean from the invocation wrapper. Each method runs preInvoke once, then a
 * loop that pushes the bean, sets method state 128 and the business interface class, calls the
 * bean and undoes those settings. Each pass ends by asking postInvokeTxRetry whether to repeat.
 * When no retry is requested, postInvokeCleanup runs and its exceptions map to RemoteException,
 * the operation's declared exception or UnexpectedException. Two further members hand out a
 * business handle and name the implemented interface.
 */
package gov.va.vba.framework.services.ejb;

import gov.va.vba.framework.domain.vo.ServiceVO;
import gov.va.vba.framework.domain.vo.ValueObject;
import gov.va.vba.framework.esb.transformers.TuxedoSecurityProfile;
import gov.va.vba.framework.services.CommonSecurityException;
import gov.va.vba.framework.services.CommonSecurityServiceRemote;
import gov.va.vba.framework.services.TuxedoException;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.util.Map;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.interfaces.WLSessionEJBContext;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessRemoteObject;
import weblogic.ejb.spi.BusinessHandle;
import weblogic.ejb.spi.BusinessObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public final class SecurityService_97njh8_CommonSecurityServiceRemoteImpl extends StatelessRemoteObject implements SecurityService_97njh8_CommonSecurityServiceRemoteIntf, PlatformConstants, BusinessObject {
    /**
     * Set on the bean's context for the span of each bean call and cleared after, so the context
     * names CommonSecurityServiceRemote rather than the local interface while a remote caller is
     * served.
     */
    private final Class businessInterfaceClass = CommonSecurityServiceRemote.class;
    public static MethodDescriptor md_eo_updateRetryCount_gov_va_vba_framework_domain_vo_ValueObject;
    public static MethodDescriptor md_eo_changePassword_gov_va_vba_framework_domain_vo_ValueObjectAS;
    public static MethodDescriptor md_eo_getSecurityProfile_gov_va_vba_framework_domain_vo_ServiceVO;
    /**
     * Used only by _WL_getBusinessObjectHandle; like the three operation descriptors, nothing in
     * this class assigns it.
     */
    public static MethodDescriptor md_eo__WL_getBusinessObjectHandle;

    public int updateRetryCount(ValueObject arg0) throws CommonSecurityException, RemoteException {
        boolean postInvokeTxRetry_return = false;
        int __result = 0;
        MethodDescriptor md = md_eo_updateRetryCount_gov_va_vba_framework_domain_vo_ValueObject;
        EJBContextHandler ctx = new EJBContextHandler(md, new Object[]{arg0});
        // Runs once per client call, and every retry pass below shares this wrapper and context
        // handler.
        InvocationWrapper invWrap = super.preInvoke(md, ctx);
        Throwable throwable = null;
        // Exits only once postInvokeTxRetry returns false, through the return or a throw from
        // the cleanup step.
        while (true) {
            // Re-read on each pass, so a retry calls whatever bean the wrapper holds at that
            // moment.
            SecurityService_97njh8_Intf bean = (SecurityService_97njh8_Intf) invWrap.getBean();
            // Saved so the finally block restores it whether or not the bean call throws.
            int oldMethodState = bean.__WL_getMethodState();
            WLSessionEJBContext wlSessionContext = null;
            try {
                AllowedMethodsHelper.pushBean(bean);
                bean.__WL_setMethodState(128);
                wlSessionContext = (WLSessionEJBContext) ((WLEnterpriseBean) bean).__WL_getEJBContext();
                wlSessionContext.setBusinessInterfaceClass(this.businessInterfaceClass);
                __result = bean.updateRetryCount(arg0);
            } catch (Throwable t) {
                // The bean's failure is held, not thrown, so state restoration and the transaction
                // step still run. It reaches the caller only through postInvokeCleanup.
                throwable = t;
            } finally {
                // Null when something before the context lookup threw, in which case there is
                // nothing to clear.
                if (wlSessionContext != null) {
                    wlSessionContext.setBusinessInterfaceClass(null);
                }
                bean.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                postInvokeTxRetry_return = super.postInvokeTxRetry(invWrap, throwable);
            } catch (Throwable t) {
                // A failure in postInvokeTxRetry supersedes the bean's throwable and forces the
                // loop to stop on this pass.
                throwable = t;
                postInvokeTxRetry_return = false;
            }
            if (!postInvokeTxRetry_return) {
                try {
                    // After cleanup succeeds, this returns the value from the last pass, or 0 if
                    // no pass finished the bean call.
                    super.postInvokeCleanup(invWrap, throwable);
                    return __result;
                } catch (Exception th) {
                    if (th instanceof RemoteException) {
                        throw ((RemoteException) th);
                    }
                    if (th instanceof CommonSecurityException) {
                        throw ((CommonSecurityException) th);
                    }
                    throw new UnexpectedException("Unexpected exception in gov.va.vba.framework.services.ejb.SecuritySessionEJB.updateRetryCount():" + EOL + StackTraceUtils.throwable2StackTrace(th), th);
                }
            }
        }
    }

    /**
     * Same flow as updateRetryCount with both arguments recorded in the context handler; returns
     * null if no pass completes the bean call.
     */
    public Map<Byte, String> changePassword(ValueObject arg0, String[] arg1) throws CommonSecurityException, RemoteException {
        boolean postInvokeTxRetry_return = false;
        Map<Byte, String> __result = null;
        MethodDescriptor md = md_eo_changePassword_gov_va_vba_framework_domain_vo_ValueObjectAS;
        EJBContextHandler ctx = new EJBContextHandler(md, new Object[]{arg0, arg1});
        InvocationWrapper invWrap = super.preInvoke(md, ctx);
        Throwable throwable = null;
        while (true) {
            SecurityService_97njh8_Intf bean = (SecurityService_97njh8_Intf) invWrap.getBean();
            int oldMethodState = bean.__WL_getMethodState();
            WLSessionEJBContext wlSessionContext = null;
            try {
                AllowedMethodsHelper.pushBean(bean);
                bean.__WL_setMethodState(128);
                wlSessionContext = (WLSessionEJBContext) ((WLEnterpriseBean) bean).__WL_getEJBContext();
                wlSessionContext.setBusinessInterfaceClass(this.businessInterfaceClass);
                __result = bean.changePassword(arg0, arg1);
            } catch (Throwable t) {
                throwable = t;
            } finally {
                if (wlSessionContext != null) {
                    wlSessionContext.setBusinessInterfaceClass(null);
                }
                bean.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                postInvokeTxRetry_return = super.postInvokeTxRetry(invWrap, throwable);
            } catch (Throwable t) {
                throwable = t;
                postInvokeTxRetry_return = false;
            }
            if (!postInvokeTxRetry_return) {
                try {
                    super.postInvokeCleanup(invWrap, throwable);
                    return __result;
                } catch (Exception th) {
                    if (th instanceof RemoteException) {
                        throw ((RemoteException) th);
                    }
                    if (th instanceof CommonSecurityException) {
                        throw ((CommonSecurityException) th);
                    }
                    throw new UnexpectedException("Unexpected exception in gov.va.vba.framework.services.ejb.SecuritySessionEJB.changePassword():" + EOL + StackTraceUtils.throwable2StackTrace(th), th);
                }
            }
        }
    }

    /**
     * Same flow again; after cleanup the declared TuxedoException passes through in place of
     * CommonSecurityException.
     */
    public TuxedoSecurityProfile getSecurityProfile(ServiceVO arg0) throws TuxedoException, RemoteException {
        boolean postInvokeTxRetry_return = false;
        TuxedoSecurityProfile __result = null;
        MethodDescriptor md = md_eo_getSecurityProfile_gov_va_vba_framework_domain_vo_ServiceVO;
        EJBContextHandler ctx = new EJBContextHandler(md, new Object[]{arg0});
        InvocationWrapper invWrap = super.preInvoke(md, ctx);
        Throwable throwable = null;
        while (true) {
            SecurityService_97njh8_Intf bean = (SecurityService_97njh8_Intf) invWrap.getBean();
            int oldMethodState = bean.__WL_getMethodState();
            WLSessionEJBContext wlSessionContext = null;
            try {
                AllowedMethodsHelper.pushBean(bean);
                bean.__WL_setMethodState(128);
                wlSessionContext = (WLSessionEJBContext) ((WLEnterpriseBean) bean).__WL_getEJBContext();
                wlSessionContext.setBusinessInterfaceClass(this.businessInterfaceClass);
                __result = bean.getSecurityProfile(arg0);
            } catch (Throwable t) {
                throwable = t;
            } finally {
                if (wlSessionContext != null) {
                    wlSessionContext.setBusinessInterfaceClass(null);
                }
                bean.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                postInvokeTxRetry_return = super.postInvokeTxRetry(invWrap, throwable);
            } catch (Throwable t) {
                throwable = t;
                postInvokeTxRetry_return = false;
            }
            if (!postInvokeTxRetry_return) {
                try {
                    super.postInvokeCleanup(invWrap, throwable);
                    return __result;
                } catch (Exception th) {
                    if (th instanceof RemoteException) {
                        throw ((RemoteException) th);
                    }
                    if (th instanceof TuxedoException) {
                        throw ((TuxedoException) th);
                    }
                    throw new UnexpectedException("Unexpected exception in gov.va.vba.framework.services.ejb.SecuritySessionEJB.getSecurityProfile():" + EOL + StackTraceUtils.throwable2StackTrace(th), th);
                }
            }
        }
    }

    public BusinessHandle _WL_getBusinessObjectHandle() throws RemoteException {
        // Handle creation is left to the superclass, which is given the descriptor reserved for
        // this call.
        return super.getBusinessObjectHandle(md_eo__WL_getBusinessObjectHandle);
    }

    protected String getImplementedBusinessInterfaceName() {
        // Reports the fully qualified name of the remote business interface, the same class stored
        // in businessInterfaceClass.
        return CommonSecurityServiceRemote.class.getName();
    }
}
