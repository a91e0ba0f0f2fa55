/*
 * Local, in-process entry point for three security operations, where each public method forwards
 * one call to a bean taken from the container's invocation wrapper. Every method follows the same
 * sequence. It builds a context handler from its static method descriptor and its arguments, then
 * calls preInvoke once. It then loops over the bean call and postInvokeTxRetry until the latter
 * returns false. Last, it calls postInvokeCleanup and maps the exceptions that cleanup raises.
 * Instances refuse Java serialization in both directions.
 */
package gov.va.vba.framework.services.ejb;

import gov.va.vba.framework.domain.vo.ServiceVO;
import gov.va.vba.framework.domain.vo.ValueObject;
import gov.va.vba.framework.esb.transformers.TuxedoSecurityProfile;
import gov.va.vba.framework.services.CommonSecurityException;
import gov.va.vba.framework.services.CommonSecurityService;
import gov.va.vba.framework.services.TuxedoException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

import javax.ejb.EJBException;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;
import weblogic.ejb.container.interfaces.WLSessionEJBContext;
import weblogic.ejb.container.internal.AllowedMethodsHelper;
import weblogic.ejb.container.internal.EJBContextHandler;
import weblogic.ejb.container.internal.InvocationWrapper;
import weblogic.ejb.container.internal.MethodDescriptor;
import weblogic.ejb.container.internal.StatelessLocalObject;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public final class SecurityService_97njh8_CommonSecurityServiceImpl
        extends StatelessLocalObject
        implements CommonSecurityService, PlatformConstants, Serializable {
    /**
     * Stored on the bean's context only while a bean call runs and reset to null right after, so
     * the context names CommonSecurityService as the invoked interface for that call alone.
     */
    private final Class businessInterfaceClass = CommonSecurityService.class;
    /**
     * Handed to both the context handler and preInvoke for updateRetryCount. Nothing in this class
     * assigns these three static fields, so whatever they hold at call time is what the container
     * receives.
     */
    public static MethodDescriptor md_eo_updateRetryCount_gov_va_vba_framework_domain_vo_ValueObject;
    public static MethodDescriptor md_eo_changePassword_gov_va_vba_framework_domain_vo_ValueObjectAS;
    public static MethodDescriptor md_eo_getSecurityProfile_gov_va_vba_framework_domain_vo_ServiceVO;

    public int updateRetryCount(ValueObject arg0)
            throws CommonSecurityException {
        boolean postInvokeTxRetry_return = false;
        // Stays 0 if no pass completes the bean call; a later successful pass overwrites it.
        int __result = 0;
        MethodDescriptor md = md_eo_updateRetryCount_gov_va_vba_framework_domain_vo_ValueObject;
        EJBContextHandler ctx = new EJBContextHandler(md, new Object[] { arg0 });
        // preInvoke runs once per client call, before the loop, so every retry pass reuses the
        // same InvocationWrapper and context handler.
        InvocationWrapper invWrap = super.preInvoke(md, ctx);
        Throwable throwable = null;
        do {
            // The bean is read from the wrapper on every pass rather than once, so a retried pass
            // calls whatever instance the wrapper holds at that point.
            SecurityService_97njh8_Intf bean = (SecurityService_97njh8_Intf) invWrap.getBean();
            // Saved so the finally block can put back the state the bean had before this call,
            // whatever happens inside.
            int oldMethodState = bean.__WL_getMethodState();
            WLSessionEJBContext wlSessionContext = null;
            try {
                AllowedMethodsHelper.pushBean(bean);
                bean.__WL_setMethodState(128);
                // If pushBean, the state change or this lookup throws, wlSessionContext stays null
                // and the finally block skips clearing it.
                wlSessionContext = (WLSessionEJBContext) ((WLEnterpriseBean) bean).__WL_getEJBContext();
                wlSessionContext.setBusinessInterfaceClass(this.businessInterfaceClass);
                __result = bean.updateRetryCount(arg0);
            } catch (Throwable t) {
                // Any failure of the bean, Errors included, is held rather than thrown, so the
                // finally block and postInvokeTxRetry still run and see it. It reaches the caller
                // only through postInvokeCleanup.
                throwable = t;
            } finally {
                if (wlSessionContext != null) {
                    wlSessionContext.setBusinessInterfaceClass(null);
                }
                // Restoring the state and popping the bean happen even when the bean call threw,
                // so both are undone before the transaction step runs.
                bean.__WL_setMethodState(oldMethodState);
                AllowedMethodsHelper.popBean();
            }
            try {
                postInvokeTxRetry_return = super.postInvokeTxRetry(invWrap, throwable);
            } catch (Throwable t) {
                // A failure inside postInvokeTxRetry replaces the bean's throwable and ends the
                // loop, so cleanup is told about the later error.
                throwable = t;
                postInvokeTxRetry_return = false;
            }
        } while (postInvokeTxRetry_return);
        try {
            // Cleanup receives the last held throwable, which is null after a clean pass, and any
            // error reaches the caller from here.
            super.postInvokeCleanup(invWrap, throwable);
        } catch (Throwable th) {
            // An EJBException or the declared CommonSecurityException passes through unchanged.
            // Anything else, even an Error, becomes a new EJBException whose message carries the
            // original message and its stack trace text.
            if (th instanceof EJBException) {
                throw (EJBException) th;
            }
            if (th instanceof CommonSecurityException) {
                throw (CommonSecurityException) th;
            }
            throw new EJBException("Unexpected exception in gov.va.vba.framework.services.ejb.SecuritySessionEJB.updateRetryCount():" + EOL + th.getMessage() + EOL + StackTraceUtils.throwable2StackTrace(th));
        }
        return __result;
    }

    public Map<Byte, String> changePassword(ValueObject arg0, String[] arg1)
            throws CommonSecurityException {
        // Same sequence as updateRetryCount, with both arguments captured in the context handler
        // and a null map returned if no pass completes the bean call.
        boolean postInvokeTxRetry_return = false;
        Map<Byte, String> __result = null;
        MethodDescriptor md = md_eo_changePassword_gov_va_vba_framework_domain_vo_ValueObjectAS;
        EJBContextHandler ctx = new EJBContextHandler(md, new Object[] { arg0, arg1 });
        InvocationWrapper invWrap = super.preInvoke(md, ctx);
        Throwable throwable = null;
        do {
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
        } while (postInvokeTxRetry_return);
        try {
            super.postInvokeCleanup(invWrap, throwable);
        } catch (Throwable th) {
            if (th instanceof EJBException) {
                throw (EJBException) th;
            }
            if (th instanceof CommonSecurityException) {
                throw (CommonSecurityException) th;
            }
            throw new EJBException("Unexpected exception in gov.va.vba.framework.services.ejb.SecuritySessionEJB.changePassword():" + EOL + th.getMessage() + EOL + StackTraceUtils.throwable2StackTrace(th));
        }
        return __result;
    }

    public TuxedoSecurityProfile getSecurityProfile(ServiceVO arg0)
            throws TuxedoException {
        // Same sequence again, except that the declared exception let through after cleanup is
        // TuxedoException.
        boolean postInvokeTxRetry_return = false;
        TuxedoSecurityProfile __result = null;
        MethodDescriptor md = md_eo_getSecurityProfile_gov_va_vba_framework_domain_vo_ServiceVO;
        EJBContextHandler ctx = new EJBContextHandler(md, new Object[] { arg0 });
        InvocationWrapper invWrap = super.preInvoke(md, ctx);
        Throwable throwable = null;
        do {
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
        } while (postInvokeTxRetry_return);
        try {
            super.postInvokeCleanup(invWrap, throwable);
        } catch (Throwable th) {
            if (th instanceof EJBException) {
                throw (EJBException) th;
            }
            if (th instanceof TuxedoException) {
                throw (TuxedoException) th;
            }
            throw new EJBException("Unexpected exception in gov.va.vba.framework.services.ejb.SecuritySessionEJB.getSecurityProfile():" + EOL + th.getMessage() + EOL + StackTraceUtils.throwable2StackTrace(th));
        }
        return __result;
    }

    private void writeObject(ObjectOutputStream out)
            throws IOException {
        // Writing this local reference with Java serialization always fails with an EJBException,
        // so it cannot be handed to a remote client even though the class is Serializable.
        throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        // Reading one back fails the same way, which blocks the reverse direction too.
        throw new EJBException("Attempt to pass a reference to an EJBLocalObject to a remote client.  A local EJB component may only be accessed by clients co-located in the same ear or standalone jar file.");
    }
}
