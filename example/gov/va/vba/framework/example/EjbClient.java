/*
 * Runs one service call from the command line. main deploys the local and remote business objects
 * of both beans with StatelessEJBObject.deploy, then picks a view by the first argument and finds
 * the method by name through reflection. argument turns each later word into the parameter's type,
 * and print turns the result into console output, saving PDFs first. For example, local
 * getSecurityProfile JDOE passes a ServiceVO for JDOE and prints that user's profile line.
 */
package gov.va.vba.framework.example;

import gov.va.vba.framework.common.EmailContent;
import gov.va.vba.framework.domain.vo.ServiceVO;
import gov.va.vba.framework.domain.vo.ValueObject;
import gov.va.vba.framework.esb.documentmanagement.PdfDocument;
import gov.va.vba.framework.esb.documentmanagement.PdfDocumentType;
import gov.va.vba.framework.esb.transformers.TuxedoSecurityProfile;
import gov.va.vba.framework.services.ejb.SecurityService_97njh8_CommonSecurityServiceImpl;
import gov.va.vba.framework.services.ejb.SecurityService_97njh8_CommonSecurityServiceRemoteImpl;
import gov.va.vba.framework.services.ejb.SecurityService_97njh8_Impl;
import gov.va.vba.framework.services.ejb.VbaCorrespondenceService_jknc2v_CorrespondenceServiceImpl;
import gov.va.vba.framework.services.ejb.VbaCorrespondenceService_jknc2v_CorrespondenceServiceRemoteImpl;
import gov.va.vba.framework.services.ejb.VbaCorrespondenceService_jknc2v_Impl;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import weblogic.ejb.container.internal.StatelessEJBObject;

/**
 * Does the container's part: deploys the local and remote business objects of both beans through
 * the container stand-in, then calls one method through one view and prints the result.
 * Usage: (local|remote) METHOD ARGUMENT... where - stands for an empty argument.
 */
public final class EjbClient {
    /**
     * Only static methods; no instances.
     */
    private EjbClient() {
    }

    /**
     * args[0] names the view and args[1] the method, and each later word feeds one parameter in
     * order. All four business objects are deployed on every run, though only one list is used.
     */
    public static void main(String[] args) throws Throwable {
        List<Object> local = List.of(
                StatelessEJBObject.deploy(new SecurityService_97njh8_CommonSecurityServiceImpl(), SecurityService_97njh8_Impl::new),
                StatelessEJBObject.deploy(new VbaCorrespondenceService_jknc2v_CorrespondenceServiceImpl(), VbaCorrespondenceService_jknc2v_Impl::new));
        List<Object> remote = List.of(
                StatelessEJBObject.deploy(new SecurityService_97njh8_CommonSecurityServiceRemoteImpl(), SecurityService_97njh8_Impl::new),
                StatelessEJBObject.deploy(new VbaCorrespondenceService_jknc2v_CorrespondenceServiceRemoteImpl(), VbaCorrespondenceService_jknc2v_Impl::new));
        // Any first word other than remote selects the local view.
        for (Object service : "remote".equals(args[0]) ? remote : local) {
            // getMethods includes inherited public methods in no set order, so among overloads the
            // first name match wins.
            for (Method method : service.getClass().getMethods()) {
                if (method.getName().equals(args[1])) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        // Parameter i reads word i + 2, after the view and the method name.
                        values[i] = argument(types[i], args, i + 2);
                    }
                    try {
                        print(method.invoke(service, values));
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so the bean's own exception, such as
                        // CommonSecurityException, ends the program.
                        throw e.getCause();
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("No method " + args[1]);
    }

    /**
     * Converts args[index] to type. A String[] parameter takes every remaining word, so it works
     * only as the last one, as in changePassword JDOE old new new.
     */
    private static Object argument(Class<?> type, String[] args, int index) {
        if (type == String[].class) {
            return Arrays.copyOfRange(args, index, args.length);
        }
        // A lone - becomes the empty string, so an empty cc or replyTo can be passed to sendEmail.
        String arg = "-".equals(args[index]) ? "" : args[index];
        if (type == boolean.class) {
            return Boolean.valueOf(arg);
        }
        // Either value-object type gets a ServiceVO whose user id is the word.
        if (type == ServiceVO.class || type == ValueObject.class) {
            ServiceVO user = new ServiceVO();
            user.setUserId(arg);
            return user;
        }
        if (type == PdfDocumentType.class) {
            return new PdfDocumentType(arg);
        }
        if (type == EmailContent.class) {
            return new EmailContent(arg);
        }
        // Splits on commas and drops empty pieces: a,,b gives two files and - gives an empty list.
        if (type == Collection.class) {
            Collection<File> files = new ArrayList<>();
            for (String name : arg.split(",")) {
                if (!name.isEmpty()) {
                    files.add(new File(name));
                }
            }
            return files;
        }
        return arg;
    }

    /**
     * A PdfDocument is saved as name.pdf in the working directory, replacing any file there, and
     * its absolute path is printed. A profile prints as user JDOE, station 317, security level 4.
     */
    private static void print(Object result) throws Exception {
        if (result instanceof PdfDocument) {
            PdfDocument pdf = (PdfDocument) result;
            Path path = Path.of(pdf.getName() + ".pdf").toAbsolutePath();
            Files.write(path, pdf.getBytes());
            result = path;
        } else if (result instanceof TuxedoSecurityProfile) {
            TuxedoSecurityProfile profile = (TuxedoSecurityProfile) result;
            result = "user " + profile.getUserId() + ", station " + profile.getStationId()
                    + ", security level " + profile.getSecurityLevel();
        }
        System.out.println(result);
    }
}
